/*
 * The outcome of validating or completing a prize mission (GraphPrizeManager.validateMission),
 * or of asking to report one that is already reported or being reported.
 */
package org.telegram.messenger;

public enum UpdateResult {
    SUCCESS,
    NOT_ENROLLED,
    INVALID_MISSION,
    DAY_UNAVAILABLE,
    REQUIREMENT_NOT_MET,
    ALREADY_REPORTED,
    IN_PROGRESS
}
