/*
 * Copies each new rollout assignment into user metadata, cutting over-long parameter values, and
 * hands the report state to the database executor whenever updateRolloutAssignmentList returns
 * true. For example, a 300-character value keeps its first 256 characters, while the other fields
 * are copied unchanged.
 */
package app.crashes.session

import android.util.Log
import metadata.RolloutAssignment
import metadata.RolloutAssignmentData
import metadata.UserMetadata
import rollouts.RolloutsStateData
import rollouts.RolloutsStateSubscriber

internal class RolloutsStateListener(
    private val userMetadata: UserMetadata,
) : RolloutsStateSubscriber {

    override fun onRolloutsStateChanged(rolloutsState: RolloutsStateData) {
        val assignments = rolloutsState.rolloutAssignments.map { assignment ->
            RolloutAssignmentData(
                assignment.rolloutId,
                assignment.parameterKey,
                // Parameter values are cut to at most 256 characters
                assignment.parameterValue.let { if (it.length > 256) it.substring(0, 256) else it },
                assignment.variantId,
                assignment.templateVersion,
            )
        }
        userMetadata.updateRolloutsState(assignments)

        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            // The debug line is written only when the FirebaseCrashlytics tag is loggable at
            // DEBUG.
            Log.d("FirebaseCrashlytics", "Updated Crashlytics Rollout State", null)
        }
    }

    private fun UserMetadata.updateRolloutsState(
        assignments: List<RolloutAssignment>
    ) {
        // The update and the snapshot taken from it both run under the rolloutsState lock, so
        // concurrent callbacks cannot interleave between them; the local rolloutsState below
        // shadows that field and holds the submitted report state.
        synchronized(rolloutsState) {
            val result = rolloutsState.updateRolloutAssignmentList(assignments)

            if (result) {
                val rolloutsState = rolloutsState.getReportRolloutsState()

                workers.databaseExecutor.submit(
                    io.bidmachine.media3.common.util.e(10, this, rolloutsState)
                )
            }
        }
    }
}
