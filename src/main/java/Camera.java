/**
 * The view onto the map. Moving it shifts every spawned object so that each stays on its tile
 * while the map scrolls; GameMap.scroll moves the hero itself.
 */
final class Camera {

    /**
     * The height of the map view in pixels.
     */
    int viewHeight;

    Camera(int viewHeight) {
        this.viewHeight = viewHeight;
    }

    final void move(int dx, int dy) {
        for (int i = 0; i < EffectManager.objects.size(); i++) {
            TilePos position = ((EffectManager) EffectManager.objects.elementAt(i)).position;
            position.x += dx;
            position.y += dy;
        }
    }
}
