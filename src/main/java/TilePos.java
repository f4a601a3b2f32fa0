/**
 * A position: in pixels for sprites and the hero, in tiles for waypoints and
 * GameState.tileResult.
 */
final class TilePos {
    int x;
    int y;
    int flags;
    int dx;
    int dy;
}
