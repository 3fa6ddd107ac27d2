/*
 * The outcome of validating or completing a prize mission (GraphPrizeManager.validateMission).
 */
package org.telegram.messenger;

public enum UpdateResult {
    SUCCESS,
    NOT_ENROLLED,
    INVALID_MISSION,
    DAY_UNAVAILABLE,
    REQUIREMENT_NOT_MET
}
