package app.game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/**
 * Utility class for game drawing methods and any code that's used by different classes
 */
public class GameUtils {

    /** Random number generator used for different random events */
    private static Random random = new Random();

    /** Private constructor to prevent instantiation of utility class */
    private GameUtils() {
    }

    /** Draws the specified image at the specified location and clips the image by the given rectangle */
    public static void drawImageClipped(Graphics g, Image image, int x, int y, int w, int h, int px, int py) {
        // The whole image is shifted so that source point (x, y) lands on (px, py), and the clip
        // shows only the w by h cell. For example, a cell at 16,8 drawn at 40,20 places the image
        // origin at 24,12.
        int a = px - x, b = py - y;
        g.setClip(px, py, w, h);
        g.drawImage(image, a, b, 0);
        // The clip returns to the full screen, not to the caller's previous clip.
        g.setClip(0, 0, GameCanvas.SCREEN_WIDTH, GameCanvas.SCREEN_HEIGHT);
    }

    /** Draws the <code>TileCell</code> at the specified location on the screen */
    public static void drawSprite(Graphics g, Image image, TileCell tile, int x, int y) {
        // col and row are passed as the source x and y, value as the width and kind as the height.
        drawImageClipped(g, image, tile.col, tile.row, tile.value, tile.kind, x, y);
    }

    /** Draws the <code>TileCell</code> at the given point on the screen */
    public static void drawSpriteAt(Graphics g, Image image, TileCell tile, Point p) {
        drawImageClipped(g, image, tile.col, tile.row, tile.value, tile.kind, p.x, p.y);
    }

    /** Repeatedly draws an image to fill a space */
    public static void tileImage(Graphics g, Image image, int startX, int startY, int width, int height) {
        // The image must have a nonzero size, or x never advances. The last row and column are not
        // clipped and can spill past the area.
        for (int x = startX; x < startX + width; x += image.getWidth()) {
            for (int y = startY; y < startY + height; y += image.getHeight()) {
                g.drawImage(image, x, y, 0);
            }
        }
    }

    /** Generates a random integer between <code>a</code> and <code>b</code>*/
    public static int randomInt(int a, int b) {
        if (a == b) {
            return a;
        }
        int min, max;
        if (a > b) {
            min = b;
            max = a;
        } else {
            min = a;
            max = b;
        }
        int difference = max - min + 1;
        // Both ends are inclusive and argument order does not matter. For example, randomInt(3, 1)
        // gives 1, 2 or 3. Subtracting (0 - min) is the same as adding min.
        return Math.abs(random.nextInt()) % difference - (0 - min);
    }

    /** Saves the given array of integers */
    public static void saveData(int[] arr) throws Exception {
        RecordStore rs = RecordStore.openRecordStore("data", true /*create file if doesn't exist*/);
        RecordEnumeration re = rs.enumerateRecords(null, null, false);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        if (arr != null) {
            for (int i = 0; i < arr.length; i++) {
                dos.writeInt(arr[i]);
            }
        }
        byte[] b = baos.toByteArray();
        // Only the first record is ever rewritten. A null array stores an empty record, and three
        // ints store 12 bytes.
        if (re.hasNextElement()) {
            rs.setRecord(re.nextRecordId(), b, 0, b.length);
        } else {
            rs.addRecord(b, 0, b.length);
        }
        rs.closeRecordStore();
    }

    /** Loads the given array of integers */
    public static boolean loadData(int[] arr) throws Exception {
        RecordStore rs = RecordStore.openRecordStore("data", true /*create file if doesn't exist*/);
        RecordEnumeration re = rs.enumerateRecords(null, null, false);

        // Returns false with arr untouched when nothing has been saved yet. Otherwise it reads
        // exactly arr.length ints, so arr must be sized as when it was saved.
        if (re.hasNextElement()) {
            ByteArrayInputStream bais = new ByteArrayInputStream(re.nextRecord());
            DataInputStream dis = new DataInputStream(bais);
            if (arr != null) {
                for (int i = 0; i < arr.length; i++) {
                    arr[i] = dis.readInt();
                }
            }
            rs.closeRecordStore();
            return true;
        } else {
            rs.closeRecordStore();
            return false;
        }
    }

    /** Converts an integer to an array holding its digit count followed by its digits, most significant first */
    public static void toDigits(int num, int[] arr) {
        // For example, 305 gives {3, 3, 0, 5} and 0 gives {1, 0}, because the loop runs at least
        // once. arr needs one slot more than the digit count.
        int[] tempArr = new int[20];
        int i = 0;
        do {
            tempArr[i] = num % 10;
            num /= 10;
            i++;
        } while (num != 0);
        tempArr[i] = i;
        int a = 0;
        while (i >= 0) {
            arr[a] = tempArr[i];
            i--;
            a++;
        }
    }

    /** Copies the digits of the given integer into the given array of digits*/
    public static void writeDigits(int num, int[] digits) {
        // Digits are right-aligned with leading zeros, and higher digits that do not fit are
        // dropped. For example, 42 in 4 slots gives {0, 0, 4, 2}, and 12345 in 3 slots gives {3,
        // 4, 5}.
        int i = digits.length - 1;
        while (i >= 0) {
            digits[i] = num % 10;
            num /= 10;
            i--;
        }
    }

    /** Selection sorting algorithm to sort an array of integers. If <code>order</code> is true, they will go from greatest to least
     *  If <code>order</code> is false, then they will go from least to greatest
     */
    public static void sortArray(int[] arr, int length, boolean order) {
        // Sort the array
        for (int j = 0; j < length-1; j++) {
            // Only the first length entries are sorted in place. The sort is not stable, and a
            // length of 1 or less leaves arr unchanged.
            int idx = j;
            for (int k = j; k < length; k++) {
                if (order) {
                    if (arr[k] > arr[idx]) {
                        idx = k;
                    }
                } else {
                    if (arr[k] < arr[idx]) {
                        idx = k;
                    }
                }
            }
            int temp = arr[j];
            arr[j] = arr[idx];
            arr[idx] = temp;
        }
    }
}
