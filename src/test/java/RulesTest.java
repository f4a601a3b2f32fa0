/*
 * Checks game rules against hand-built state, with no level played: a GameMap on a Camera(240), a
 * Hero and one kind-124 object. The tests cover which tiles the hero can stand on, scroll
 * clamping, animation sequencing, frame growth in SpriteAnimation, extracting a region from an
 * image and FontAtlas glyph lookup.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class RulesTest {

    @BeforeClass
    public static void start() {
        Emulator.start();
        GameState.gameMap = new GameMap(new Camera(240));
        GameState.hero = new Hero(new LevelData(), 2);
        // Clears objects left over from earlier tests before spawning.
        EffectManager.objects.removeAllElements();
        EffectManager.spawn(124, 100, 100);
    }

    /**
     * Puts the hero's tile in tiles[0][0] and the tile below it in tiles[1][0], then asks
     * isWalkable about a new TilePos.
     */
    static boolean standsOn(int here, int below) {
        GameState.gameMap.tiles[0][0] = here;
        GameState.gameMap.tiles[1][0] = below;
        return Hero.isWalkable(new TilePos());
    }

    @Test
    public void heroStandsOnLaddersAndOnEmptyOrItemTilesAboveGround() {
        // '2' can be stood on even over '0'. '0', '4' and '5' need a tile such as '1', '2' or '6'
        // below. '0' over '0' or '7' fails, and so do '1' and '8' themselves.
        assertTrue(standsOn('2', '0'));
        assertTrue(standsOn('0', '1'));
        assertTrue(standsOn('4', '2'));
        assertTrue(standsOn('5', '6'));
        assertFalse(standsOn('0', '0'));
        assertFalse(standsOn('0', '7'));
        assertFalse(standsOn('1', '1'));
        assertFalse(standsOn('8', '1'));
    }

    @Test
    public void scrollClampsTheOffsetButMovesObjectsAndHeroByTheWholeAmount() {
        GameMap map = GameState.gameMap;
        map.mapPixelWidth = 400;
        map.mapPixelHeight = 400;
        map.offsetX = 10;
        map.offsetY = 150;
        EffectManager.spawn(123, 50, 50);
        EffectManager coin = (EffectManager) EffectManager.objects.lastElement();
        int heroX = GameState.hero.mover.position.x;
        int heroY = GameState.hero.mover.position.y;

        // Direction 1 by 16: offsetX 10 - 16 clamps to 0, but the coin still moves 50 → 66 and the
        // hero moves +16. Direction 2 by 100: offsetX clamps at 400 - 320 = 80, and the coin moves
        // 66 → -34. Direction 4 by 16: offsetY clamps at 400 - 240 = 160, and the coin y moves 50
        // → 34. Direction 3 by 200: offsetY clamps at 0, and the coin y moves 34 → 234.
        map.scroll(1, 16, 320, 240);
        assertEquals(0, map.offsetX);
        assertEquals(66, coin.position.x);
        assertEquals(heroX + 16, GameState.hero.position.x);
        map.scroll(2, 100, 320, 240);
        assertEquals(80, map.offsetX);
        assertEquals(-34, coin.position.x);
        map.scroll(4, 16, 320, 240);
        assertEquals(160, map.offsetY);
        assertEquals(34, coin.position.y);
        assertEquals(heroY - 16, GameState.hero.mover.position.y);
        map.scroll(3, 200, 320, 240);
        assertEquals(0, map.offsetY);
        assertEquals(234, coin.position.y);
        // Removes the coin so the list again holds only the kind-124 object.
        EffectManager.objects.removeElement(coin);
    }

    @Test
    public void animationPlaysOnceThenChangesToNextOrStaysOrLoops() {
        EffectManager lever = new EffectManager(125);
        EffectManager chest = new EffectManager(126);
        lever.place(0, 0);
        chest.place(0, 0);
        // With true, animation 1 plays once. Next 2 switches the lever to animation 2, while -1
        // keeps the chest on 1, holding frame 5. Thirty ticks are enough for both to finish.
        lever.setAnimation(1, true, 2);
        chest.setAnimation(1, true, -1);
        for (int i = 0; i < 30; i++) {
            EffectManager.tickAll();
        }
        assertEquals(2, lever.animation);
        assertEquals(1, chest.animation);
        assertEquals(5, Emulator.get(chest, "frame"));

        EffectManager hero = GameState.hero.mover;
        // With false, the animation loops: 4 ticks reach frame 1. Setting the same animation again
        // keeps frame 1, and 4 more ticks wrap it to 0.
        hero.setAnimation(1, false, -1);
        for (int i = 0; i < 4; i++) {
            EffectManager.tickAll();
        }
        assertEquals(1, Emulator.get(hero, "frame"));
        hero.setAnimation(1, false, -1);
        assertEquals(1, Emulator.get(hero, "frame"));
        for (int i = 0; i < 4; i++) {
            EffectManager.tickAll();
        }
        assertEquals(0, Emulator.get(hero, "frame"));
        EffectManager.objects.removeAllElements();
    }

    @Test
    public void addFrameGrowsPastItsCapacity() {
        Image image = Image.createImage(3, 4);
        // Capacity 1 has to grow when the second frame is added. Each frame keeps its own image
        // array and delay.
        SpriteAnimation sprite = new SpriteAnimation(1);
        sprite.addFrame(new Image[] { image }, 5);
        sprite.addFrame(new Image[] { image, image }, 7);
        assertEquals(2, sprite.frames.length);
        assertEquals(2, sprite.frames[1].length);
        assertEquals(5, sprite.delays[0]);
        assertEquals(7, sprite.delays[1]);
    }

    @Test
    public void extractImageKeepsTheSheetPartOfARegionPastItsEdges() {
        // Cutting 16x16 at (8,4) from a 16x16 image: columns 0–7 and rows 0–11 come from the
        // opaque white image. Pixels past its edges, such as column 8 or row 12, have alpha 0.
        Image tile = SpriteAnimation.extractImage(Image.createImage(16, 16), 8, 4, 16, 16);
        int[] pixels = new int[256];
        tile.getRGB(pixels, 0, 16, 0, 0, 16, 16);
        assertEquals(0xFFFFFFFF, pixels[7]);
        assertEquals(0, pixels[8] >>> 24);
        assertEquals(0, pixels[12 * 16] >>> 24);
    }

    @Test
    public void textToImagesGivesOneGlyphACharacterIgnoringCase() {
        // There is one image per character. 'a' and 'A' share a glyph, and the space and '#' share
        // one that differs from ':'. '0' and '1' differ, and empty text gives an empty array.
        Image[] glyphs = FontAtlas.textToImages("aA #0:1");
        assertEquals(7, glyphs.length);
        assertSame(glyphs[0], glyphs[1]);
        assertSame(glyphs[2], glyphs[3]);
        assertNotSame(glyphs[2], glyphs[5]);
        assertNotSame(glyphs[4], glyphs[6]);
        assertNotNull(glyphs[6]);
        assertEquals(0, FontAtlas.textToImages("").length);
    }
}
