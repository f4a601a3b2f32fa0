/**
 * Per-level settings, indexed by level number and filled by the GameMap constructor.
 */
final class LevelConfig {
    static int[] rows;
    static int[] columns;
    static int[] startX;
    static int[] startY;
    static int[] goalX;
    static int[] goalY;
    static int[] timeLimit;
}
