public class Hero {

    /**
     * The hero's position in the world in pixels.
     */
    TilePos position;

    /**
     * The sprite that moves the hero on screen; its position drives the hero's position.
     */
    EffectManager mover;

    /**
     * Reference to the game level's data, holding the waypoints the hero walks along.
     */
    private LevelData level;

    /**
     * The number of pixels to use each time this object moves.
     */
    private int speed;

    /**
     * A running counter that is incremented each time the {@link #update()} method is called. When it
     * reaches a specified value, the direction is flipped and the counter is reset.
     */
    private int tickCount = 0;

    /**
     * A <code>boolean</code> value used to toggle the direction the object is moving to create a
     * bouncy motion.
     */
    private boolean movingUp = false;

    /**
     * Precondition: pos.y + 1 must be a valid row of the tile map, or the lookups below throw.
     */
    public static boolean isWalkable(TilePos pos) {
        // Ladder tile
        if(GameState.gameMap.tiles[pos.y][pos.x] == 50){
            return true;
        }

        // Ground, ladder or half block below, and an empty or item tile here
        if((GameState.gameMap.tiles[pos.y + 1][pos.x] == 49 || GameState.gameMap.tiles[pos.y + 1][pos.x] == 50 || GameState.gameMap.tiles[pos.y + 1][pos.x] == 54) && (GameState.gameMap.tiles[pos.y][pos.x] == 48 || GameState.gameMap.tiles[pos.y][pos.x] == 51 || GameState.gameMap.tiles[pos.y][pos.x] == 52 || GameState.gameMap.tiles[pos.y][pos.x] == 53)) {
            return true;
        }

        return false;
    }

    /**
     * Creates a new Hero object with default properties.
     *
     * @param level The hero's associated level.
     * @param speed The number of pixels to update the position value by.
     */
    Hero(LevelData level, int speed) {
        this.speed = speed;
        this.level = level;

        // Initialize a new object for the hero's position
        this.position = new TilePos();
        position.y = 0;
        position.x = 0;
        position.flags = 0;
        position.dy = 0;
        position.dx = 0;

    }

    /**
     * Moves the sprite, then copies its position into position with y 25 pixels below the sprite.
     */
    public final void moveLeft(int moveAmount) {
        mover.position.x -= moveAmount;
        this.position.x = mover.position.x;
        this.position.y = mover.position.y+25;
    }

    public final void moveRight(int moveAmount) {
        mover.position.x += moveAmount;
        this.position.x = mover.position.x;
        this.position.y = mover.position.y+25;
    }

    public final void moveUp(int moveAmount) {
        mover.position.y -= moveAmount;
        this.position.x = mover.position.x;
        this.position.y = mover.position.y+25;
    }

    public final void moveDown(int moveAmount) {
        mover.position.y += moveAmount;
        this.position.x = mover.position.x;
        // Unlike the other moves, the hero's y is 10 pixels below the sprite here, not 25.
        this.position.y = mover.position.y+10;
    }

    /**
     * Update hero position. The bouncy effect is achieved by flipping the vertical direction every few
     * ticks; the hero then moves one step toward the current waypoint.
     */
    public final void update() {
        if(GameState.paused) {
            return;
        }

        // The bob moves only the sprite; position catches up on the next move call.
        if(movingUp) {
            mover.position.y--;
        } else {
            mover.position.y++;
        }

        // tickCount runs 0 to 7, so each direction lasts 8 ticks, giving an 8-pixel bob.
        if(tickCount > 6) {
            tickCount = 0;
            if(movingUp) {
                movingUp = false;
            } else {
                movingUp = true;
            }

        } else {
            tickCount++;
        }

        // pixelToTile writes into the shared GameState.tileResult, so its values are copied out
        // before the next call overwrites them.
        GameState.pixelToTile(position.x, position.y);

        int currentX = GameState.tileResult.x;
        int currentY = GameState.tileResult.y;

        // Waypoints are walked from the highest index down; -1 means there is no goal and the hero
        // only bobs.
        TilePos activeGoal = LevelData.waypointIndex == -1 ? null : this.level.waypoints[LevelData.waypointIndex];
        if(activeGoal == null) return;

        // The hero closes the column gap first and only moves vertically once it is in the goal's
        // column.
        if(currentX != activeGoal.x) {
            if(currentX > activeGoal.x){
                moveLeft(speed);
                mover.setAnimation(0, false, -1);
            } else {
                moveRight(speed);
                mover.setAnimation(1, false, -1);
            }
        } else {
            if(currentY > activeGoal.y){
                moveUp(speed);
            } else {
                moveDown(speed);
            }
        }

        GameState.pixelToTile(position.x, position.y);
        currentX = GameState.tileResult.x;
        currentY = GameState.tileResult.y;

        // Reaching the goal tile moves on to the previous waypoint; after index 0 the index
        // becomes -1.
        if(currentX == activeGoal.x && currentY == activeGoal.y) {
            LevelData.waypointIndex--;
        }

    }

    public Hero() {
    }

    /**
     * Returns a copy one element longer than the source, with the new last element 0; the second
     * argument is ignored. For example {3, 4} becomes {3, 4, 0}.
     */
    public static int[] extendArray(int[] sourceArray, int unused) {
        int sourceArrayLength = sourceArray.length;
        int[] extendedArray = new int[sourceArrayLength + 1];
        System.arraycopy(sourceArray, 0, extendedArray, 0, sourceArrayLength);

        return extendedArray;
    }
}
