/*
 * A view that shows the reply to a text query (MultiRpcCallback kind 5).
 */
package org.telegram.ui.Components;

public class QueryView {
}
