package net.veldetia.duels.match.`object`

/**
 * Matches have a match state from when
 * they are starting (generally counting down at this state),
 * in progress (gameplay goes on) and ending (where the match
 * has finished)
 */
enum class MatchState {

    STARTING,
    IN_PROGRESS,
    /**
     * Declaration order sets the ordinals, so reordering changes any ordinal or compareTo result.
     */
    ENDING,

}
