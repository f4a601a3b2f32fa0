/*
 * Cuts fixed-height glyph images from one font sheet and turns a string into a matching array of
 * those images, one per character. The constructor fills a static glyph table that every later
 * call to textToImages reads, so an instance must be built before any text is converted; until
 * then the table is null. textToImages maps each character to a table slot through a switch. It
 * treats letters without regard to case and gives one fallback glyph to anything it does not list.
 */
import javax.microedition.lcdui.Image;

/**
 * Holds no instance state; the constructor only fills the shared static table, and building a
 * second instance loads and replaces it.
 */
final class FontAtlas {

    /**
     * A sequence of graphics to represent each character in the supported character set.
     */
    private static Image[] glyphs;

    /**
     * Loads the font glyph images from the font sheet.
     */
    FontAtlas() {
        // All loading sits in one try block, so the first failing createImage or extraction stops
        // the sequence and leaves that slot and every later slot null.
        try {
            // The table has 50 slots but only indices 0 through 46 are filled below; slots 47 to
            // 49 stay null, and no character in textToImages maps to them.
            glyphs = new Image[50];
            // Each glyph is a 12-pixel-tall strip from the top row of the sheet (y = 0), given by
            // its left edge and width, and the left edges rise along the row; glyph 0 spans x 0 to
            // 9 and glyph 1 starts at 10 with width 9. Slots 0 to 25 hold the letters A to Z in
            // order.
            glyphs[0] = SpriteAnimation.extractImage(Image.createImage("/font.png"), 0, 0, 10, 12);
            glyphs[1] = SpriteAnimation.extractImage(Image.createImage("/font.png"), 10, 0, 9, 12);
            glyphs[2] = SpriteAnimation.extractImage(Image.createImage("/font.png"), 19, 0, 10, 12);
            glyphs[3] = SpriteAnimation.extractImage(Image.createImage("/font.png"), 29, 0, 10, 12);
            glyphs[4] = SpriteAnimation.extractImage(Image.createImage("/font.png"), 39, 0, 10, 12);
            glyphs[5] = SpriteAnimation.extractImage(Image.createImage("/font.png"), 49, 0, 10, 12);
            glyphs[6] = SpriteAnimation.extractImage(Image.createImage("/font.png"), 59, 0, 10, 12);
            glyphs[7] = SpriteAnimation.extractImage(Image.createImage("/font.png"), 69, 0, 10, 12);
            // Widths vary per glyph: slot 8, which textToImages uses for 'I', is 5 pixels wide
            // against the usual 10.
            glyphs[8] = SpriteAnimation.extractImage(Image.createImage("/font.png"), 78, 0, 5, 12);
            glyphs[9] = SpriteAnimation.extractImage(Image.createImage("/font.png"), 83, 0, 8, 12);
            glyphs[10] = SpriteAnimation.extractImage(Image.createImage("/font.png"), 91, 0, 11, 12);
            glyphs[11] = SpriteAnimation.extractImage(Image.createImage("/font.png"), 102, 0, 10, 12);
            glyphs[12] = SpriteAnimation.extractImage(Image.createImage("/font.png"), 112, 0, 11, 12);
            glyphs[13] = SpriteAnimation.extractImage(Image.createImage("/font.png"), 123, 0, 10, 12);
            glyphs[14] = SpriteAnimation.extractImage(Image.createImage("/font.png"), 133, 0, 10, 12);
            glyphs[15] = SpriteAnimation.extractImage(Image.createImage("/font.png"), 143, 0, 10, 12);
            glyphs[16] = SpriteAnimation.extractImage(Image.createImage("/font.png"), 153, 0, 10, 12);
            glyphs[17] = SpriteAnimation.extractImage(Image.createImage("/font.png"), 163, 0, 10, 12);
            glyphs[18] = SpriteAnimation.extractImage(Image.createImage("/font.png"), 173, 0, 11, 12);
            glyphs[19] = SpriteAnimation.extractImage(Image.createImage("/font.png"), 184, 0, 10, 12);
            glyphs[20] = SpriteAnimation.extractImage(Image.createImage("/font.png"), 194, 0, 10, 12);
            glyphs[21] = SpriteAnimation.extractImage(Image.createImage("/font.png"), 204, 0, 10, 12);
            glyphs[22] = SpriteAnimation.extractImage(Image.createImage("/font.png"), 214, 0, 10, 12);
            glyphs[23] = SpriteAnimation.extractImage(Image.createImage("/font.png"), 224, 0, 10, 12);
            glyphs[24] = SpriteAnimation.extractImage(Image.createImage("/font.png"), 234, 0, 10, 12);
            glyphs[25] = SpriteAnimation.extractImage(Image.createImage("/font.png"), 244, 0, 9, 12);
            // Slot 26 starts the digit glyphs; this one, used for '1', is also only 5 pixels wide.
            glyphs[26] = SpriteAnimation.extractImage(Image.createImage("/font.png"), 253, 0, 5, 12);
            glyphs[27] = SpriteAnimation.extractImage(Image.createImage("/font.png"), 258, 0, 10, 12);
            glyphs[28] = SpriteAnimation.extractImage(Image.createImage("/font.png"), 268, 0, 10, 12);
            glyphs[29] = SpriteAnimation.extractImage(Image.createImage("/font.png"), 278, 0, 10, 12);
            glyphs[30] = SpriteAnimation.extractImage(Image.createImage("/font.png"), 288, 0, 10, 12);
            glyphs[31] = SpriteAnimation.extractImage(Image.createImage("/font.png"), 298, 0, 10, 12);
            glyphs[32] = SpriteAnimation.extractImage(Image.createImage("/font.png"), 308, 0, 10, 12);
            glyphs[33] = SpriteAnimation.extractImage(Image.createImage("/font.png"), 318, 0, 10, 12);
            glyphs[34] = SpriteAnimation.extractImage(Image.createImage("/font.png"), 328, 0, 10, 12);
            glyphs[35] = SpriteAnimation.extractImage(Image.createImage("/font.png"), 338, 0, 10, 12);
            glyphs[36] = SpriteAnimation.extractImage(Image.createImage("/font.png"), 348, 0, 10, 12);
            // Slots 36 to 44 hold the symbols + - * / ! . , ? @ in that order.
            glyphs[37] = SpriteAnimation.extractImage(Image.createImage("/font.png"), 358, 0, 7, 12);
            glyphs[38] = SpriteAnimation.extractImage(Image.createImage("/font.png"), 365, 0, 9, 12);
            glyphs[39] = SpriteAnimation.extractImage(Image.createImage("/font.png"), 374, 0, 10, 12);
            glyphs[40] = SpriteAnimation.extractImage(Image.createImage("/font.png"), 384, 0, 5, 12);
            glyphs[41] = SpriteAnimation.extractImage(Image.createImage("/font.png"), 389, 0, 4, 12);
            glyphs[42] = SpriteAnimation.extractImage(Image.createImage("/font.png"), 393, 0, 5, 12);
            glyphs[43] = SpriteAnimation.extractImage(Image.createImage("/font.png"), 398, 0, 9, 12);
            glyphs[44] = SpriteAnimation.extractImage(Image.createImage("/font.png"), 407, 0, 9, 12);
            // Slot 45 is the fallback that textToImages uses for every character it has no case
            // for, including the space character.
            glyphs[45] = SpriteAnimation.extractImage(Image.createImage("/font.png"), 416, 0, 7, 12);
            glyphs[46] = SpriteAnimation.extractImage(Image.createImage("/font.png"), 426, 0, 4, 12);
        } catch(Exception e1) {
            // The error is only logged and the constructor completes normally, so callers get no
            // sign that some glyphs are missing.
            System.out.println("Error:asd834" + e1);
        }
    }

    /**
     * Returns a new array whose length equals text.length(), with entry i holding the glyph for
     * text.charAt(i). An empty string gives an empty array, and a null string throws a
     * NullPointerException. Entries are references into the static table, so equal characters
     * yield the same Image object.
     */
    public static Image[] textToImages(String text) {
        Image[] images = new Image[text.length()];
        for(int i = 0; i < text.length(); i++) {
            char character = text.charAt(i);
            // Starts as the fallback glyph, so any character not matched below, such as a space or
            // an accented letter, keeps it; for example "Go 1!" maps to slots 6, 14, 45, 26, 40.
            Image glyph = glyphs[45];

            {
                // There is no default branch because the fallback was set above, and each matched
                // case breaks, so at most one assignment happens per character.
                switch(character)
                {
                // Each letter pairs its lowercase and uppercase character, e.g. 'a' and 'A' both
                // map to glyph 0.
                case 'a':
                case 'A':
                    glyph = glyphs[0];
                    break;
                case 'b':
                case 'B':
                    glyph = glyphs[1];
                    break;
                case 'c':
                case 'C':
                    glyph = glyphs[2];
                    break;
                case 'd':
                case 'D':
                    glyph = glyphs[3];
                    break;
                case 'e':
                case 'E':
                    glyph = glyphs[4];
                    break;
                case 'f':
                case 'F':
                    glyph = glyphs[5];
                    break;
                case 'g':
                case 'G':
                    glyph = glyphs[6];
                    break;
                case 'h':
                case 'H':
                    glyph = glyphs[7];
                    break;
                case 'i':
                case 'I':
                    glyph = glyphs[8];
                    break;
                case 'j':
                case 'J':
                    glyph = glyphs[9];
                    break;
                case 'k':
                case 'K':
                    glyph = glyphs[10];
                    break;
                case 'l':
                case 'L':
                    glyph = glyphs[11];
                    break;
                case 'm':
                case 'M':
                    glyph = glyphs[12];
                    break;
                case 'n':
                case 'N':
                    glyph = glyphs[13];
                    break;
                case 'o':
                case 'O':
                    glyph = glyphs[14];
                    break;
                case 'p':
                case 'P':
                    glyph = glyphs[15];
                    break;
                case 'q':
                case 'Q':
                    glyph = glyphs[16];
                    break;
                case 'r':
                case 'R':
                    glyph = glyphs[17];
                    break;
                case 's':
                case 'S':
                    glyph = glyphs[18];
                    break;
                case 't':
                case 'T':
                    glyph = glyphs[19];
                    break;
                case 'u':
                case 'U':
                    glyph = glyphs[20];
                    break;
                case 'v':
                case 'V':
                    glyph = glyphs[21];
                    break;
                case 'w':
                case 'W':
                    glyph = glyphs[22];
                    break;
                case 'x':
                case 'X':
                    glyph = glyphs[23];
                    break;
                case 'y':
                case 'Y':
                    glyph = glyphs[24];
                    break;
                case 'z':
                case 'Z':
                    glyph = glyphs[25];
                    break;
                // Digits do not follow numeric slot order: '1' through '9' map to 26 through 34,
                // and '0' lands after them at 35.
                case '1':
                    glyph = glyphs[26];
                    break;
                case '2':
                    glyph = glyphs[27];
                    break;
                case '3':
                    glyph = glyphs[28];
                    break;
                case '4':
                    glyph = glyphs[29];
                    break;
                case '5':
                    glyph = glyphs[30];
                    break;
                case '6':
                    glyph = glyphs[31];
                    break;
                case '7':
                    glyph = glyphs[32];
                    break;
                case '8':
                    glyph = glyphs[33];
                    break;
                case '9':
                    glyph = glyphs[34];
                    break;
                case '0':
                    glyph = glyphs[35];
                    break;
                case '+':
                    glyph = glyphs[36];
                    break;
                case '-':
                    glyph = glyphs[37];
                    break;
                case '*':
                    glyph = glyphs[38];
                    break;
                case '/':
                    glyph = glyphs[39];
                    break;
                case '!':
                    glyph = glyphs[40];
                    break;
                case '.':
                    glyph = glyphs[41];
                    break;
                case ',':
                    glyph = glyphs[42];
                    break;
                case '?':
                    glyph = glyphs[43];
                    break;
                case '@':
                    glyph = glyphs[44];
                    break;
                // ':' maps to slot 46, skipping 45, which holds the fallback glyph.
                case ':':
                    glyph = glyphs[46];
                    break;
                }
            }
            // Stores the matched glyph or the fallback; if loading stopped early, the entry may be
            // null.
            images[i] = glyph;
        }

        return images;
    }
}
