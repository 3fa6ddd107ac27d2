/*
 * The screen that hosts the story recorder.
 */
package org.telegram.ui;

import org.telegram.ui.ActionBar.BaseFragment;

public abstract class HostFragment extends BaseFragment {
}
