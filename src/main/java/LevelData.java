/**
 * The hero's goals in the current level. The hero walks the waypoints from waypointIndex down to
 * 0; -1 means there is no goal.
 */
final class LevelData {

    TilePos[] waypoints;

    static int waypointIndex;

    LevelData() {
        waypoints = new TilePos[] { new TilePos() };
        waypointIndex = -1;
    }
}
