import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A sprite on the map: an apple, a coin, the switch, the treasure chest or the hero. Its position
 * is the top left of its frame in screen pixels.
 */
final class EffectManager {

    /**
     * The objects spawned in the current level; the hero's sprite is not among them.
     */
    static Vector objects = new Vector();

    TilePos position;

    /**
     * 122 apple, 123 coin, 124 the hero, 125 switch, 126 treasure chest.
     */
    int kind;

    private SpriteAnimation[] animations;

    /**
     * The animation that plays, its frame and the ticks that frame has been shown.
     */
    int animation;
    private int frame;
    private int tick;

    private boolean once;
    private int next;

    EffectManager(int kind) {
        this.kind = kind;
        position = new TilePos();
        if (kind == 122) {
            animations = new SpriteAnimation[] { animation(GameMap.appleImages, 2) };
        } else if (kind == 123) {
            animations = new SpriteAnimation[] { animation(GameMap.coinImages, 2) };
        } else if (kind == 124) {
            Image[] hero = SpriteAnimation.splitImage(SpriteAnimation.loadImage("/hero.png"), 0, 0, 4, 1, 24, 32);
            animations = new SpriteAnimation[] { animation(new Image[] { hero[0], hero[1] }, 4),
                    animation(new Image[] { hero[2], hero[3] }, 4) };
        } else if (kind == 125) {
            animations = new SpriteAnimation[] { animation(GameMap.switchOffImages, 1),
                    animation(GameMap.switchMidImages, 3), animation(GameMap.switchOnImages, 1) };
        } else {
            animations = new SpriteAnimation[] { animation(GameMap.treasureImages, 1),
                    animation(GameMap.treasureOpenImages, 3), animation(GameMap.treasureClosedImages, 1) };
        }
    }

    /**
     * One frame an image, each shown for delay ticks.
     */
    private static SpriteAnimation animation(Image[] images, int delay) {
        SpriteAnimation sprite = new SpriteAnimation(images.length);
        for (int i = 0; i < images.length; i++) {
            sprite.addFrame(new Image[] { images[i] }, delay);
        }
        return sprite;
    }

    /**
     * Adds an object of the given kind at x, y to the spawned objects; the hero's sprite (124)
     * goes to GameState.hero.mover instead.
     */
    static void spawn(int kind, int x, int y) {
        EffectManager object = new EffectManager(kind);
        if (kind == 124) {
            GameState.hero.mover = object;
        } else {
            objects.addElement(object);
        }
        object.position.x = x;
        object.position.y = y;
    }

    /**
     * Sets the position and adds this object to the spawned objects.
     */
    final void place(int x, int y) {
        position.x = x;
        position.y = y;
        objects.addElement(this);
    }

    /**
     * Plays the given animation from its first frame. With once, after its last frame it changes
     * to animation next, or stays on the last frame where next is -1; without once it loops.
     * Asking for the animation that already plays changes nothing.
     */
    final void setAnimation(int animation, boolean once, int next) {
        if (this.animation == animation) {
            return;
        }
        this.animation = animation;
        this.once = once;
        this.next = next;
        frame = 0;
        tick = 0;
    }

    private void advance() {
        SpriteAnimation sprite = animations[animation];
        if (++tick < sprite.delays[frame]) {
            return;
        }
        tick = 0;
        if (frame + 1 < sprite.frames.length) {
            frame++;
        } else if (!once) {
            frame = 0;
        } else if (next >= 0) {
            setAnimation(next, false, -1);
        }
    }

    private Image image() {
        return animations[animation].frames[frame][0];
    }

    /**
     * Whether this object's frame and the other's overlap.
     */
    final boolean touches(EffectManager other) {
        return position.x < other.position.x + other.image().getWidth()
                && other.position.x < position.x + image().getWidth()
                && position.y < other.position.y + other.image().getHeight()
                && other.position.y < position.y + image().getHeight();
    }

    private void paint(Graphics g) {
        Image[] images = animations[animation].frames[frame];
        for (int i = 0; i < images.length; i++) {
            SpriteAnimation.drawImage(g, images[i], position.x, position.y);
        }
    }

    /**
     * Advances the frame of every spawned object and of the hero's sprite.
     */
    static void tickAll() {
        for (int i = 0; i < objects.size(); i++) {
            ((EffectManager) objects.elementAt(i)).advance();
        }
        GameState.hero.mover.advance();
    }

    /**
     * Draws every spawned object, then the hero's sprite over them.
     */
    static void paintAll(Graphics g) {
        for (int i = 0; i < objects.size(); i++) {
            ((EffectManager) objects.elementAt(i)).paint(g);
        }
        GameState.hero.mover.paint(g);
    }
}
