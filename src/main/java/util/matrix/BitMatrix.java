/*
 * Grid of byte cells stored row by row, with set and setBit writing cells, get reading them, and
 * toString printing the grid as rows of 0s and 1s.
 */
package util.matrix;

public final class BitMatrix {

    public final byte[][] grid;

    public final int width;

    public final int height;

    /**
     * grid is indexed as [row][column].
     */
    public BitMatrix(int width, int height) {
        // Allocates height rows of width bytes each, all starting at 0. A negative size throws
        // NegativeArraySizeException.
        this.grid = new byte[height][width];
        this.width = width;
        this.height = height;
    }

    /**
     * x selects the column and y the row. Values out of range throw
     * ArrayIndexOutOfBoundsException.
     */
    public final byte get(int x, int y) {
        return this.grid[y][x];
    }

    public final void set(int x, int y, int value) {
        // The int is cast to a byte, keeping only the low 8 bits, so 257 is stored as 1 and 255 as
        // -1.
        this.grid[y][x] = (byte) value;
    }

    public final void setBit(int x, int y, boolean value) {
        // Stores exactly 1 or 0, the two values toString prints as digits.
        this.grid[y][x] = (byte) (value ? 1 : 0);
    }


    @Override
    final public String toString() {
        // Reserves two characters per cell. The builder grows as needed when the row newlines go
        // past this capacity.
        StringBuilder result =
                new StringBuilder(2 * this.width * this.height + 2);

        for (int row = 0, height = this.height; row  < height; row++) {
            byte[] bitsRow = this.grid[row];
            for (int index =0 , width = this.width; index< width; index++) {
                byte bit =bitsRow[index];
                // A 0 prints as " 0" and a 1 as " 1", while any other byte prints as two spaces.
                // For example, the row {1, 5} prints as " 1  " followed by a newline.
                if (bit == 0) {
                    result.append(" 0");
                } else if (bit != 1) {
                    result.append("  ");
                } else {
                    result.append(" 1");
                }
            }
            result.append('\n');
        }
        return result.toString();
    }
}
