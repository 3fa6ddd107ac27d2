/*
 * The bot commands panel, whose one row wraps its content view.
 */
package org.telegram.ui.Components;

import android.view.View;

public class BotCommandsState {

    public View contentView;
}
