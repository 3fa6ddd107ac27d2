/*
 * The story viewer a reply is sent from. Only its frame is here: the viewer itself is not part
 * of this project.
 */
package org.telegram.ui;

public class StoryViewer {

    public org.telegram.ui.ActionBar.BaseFragment fragment;
}
