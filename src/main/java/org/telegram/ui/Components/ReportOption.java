/*
 * One reason offered for reporting a sponsored message.
 */
package org.telegram.ui.Components;

public class ReportOption {
}
