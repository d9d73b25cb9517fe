/*
 * Four ad states. Nothing here enforces an order of moves between them.
 */
package flutter.guru.guru_applovin_flutter;

public enum AdStatus {
    CREATED,
    LOADING,
    FAILED,
    LOADED
}
