/*
 * Button style constants, in ordinal order NONE, PRIMARY, SUCCESS, DANGER.
 */
package org.telegram.messenger;

public enum ButtonStyle {
    NONE,
    PRIMARY,
    SUCCESS,
    DANGER
}
