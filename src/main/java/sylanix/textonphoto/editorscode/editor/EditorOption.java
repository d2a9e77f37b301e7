/*
 * Each constant carries a 20-value row-major colour matrix, or null for NONE, either built by the
 * two helpers or written out. Each output channel is the dot product of its row with red, green,
 * blue, alpha and a constant 1, so the fifth value in a row is an offset in 0..255 units.
 */
package sylanix.textonphoto.editorscode.editor;

import android.graphics.ColorMatrix;

/**
 * The colour effects PhotoEditor.setFilterEffect puts on the photo, each a 4x5 colour matrix over
 * the photo's red, green, blue and alpha. NONE has no matrix and takes any effect away.
 */
public enum EditorOption {
    NONE(null),
    /**
     * Saturation 0 gives every row the same luminance weights, so red, green and blue come out
     * equal.
     */
    GRAYSCALE(saturation(0f)),
    SEPIA(new float[]{
            0.393f, 0.769f, 0.189f, 0, 0,
            0.349f, 0.686f, 0.168f, 0, 0,
            0.272f, 0.534f, 0.131f, 0, 0,
            0, 0, 0, 1, 0}),
    /**
     * Each channel becomes 255 minus itself, so 200 turns into 55.
     */
    NEGATIVE(channels(-1f, -1f, -1f, 255f)),
    /**
     * Adds 60 to each channel, so 100 becomes 160; a colour matrix filter clamps results past 255.
     */
    BRIGHTNESS(channels(1f, 1f, 1f, 60f)),
    // Stretches the channels around mid grey: 128 * (1 - 1.5) = -64.
    CONTRAST(channels(1.5f, 1.5f, 1.5f, -64f)),
    /**
     * Pushes each channel twice as far from the pixel's luminance as it was.
     */
    SATURATE(saturation(2f)),
    /**
     * Red is multiplied by 1.2 and blue by 0.8, so channels of 100 become 120 red and 80 blue;
     * COOL does the reverse.
     */
    WARM(channels(1.2f, 1f, 0.8f, 0f)),
    COOL(channels(0.8f, 1f, 1.2f, 0f));

    /**
     * Null only for NONE, so callers must check it before using it as a matrix.
     */
    final float[] matrix;

    EditorOption(float[] matrix) {
        this.matrix = matrix;
    }

    private static float[] saturation(float saturation) {
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(saturation);
        // getArray returns the matrix's own array, and a new matrix is made on each call, so no
        // two constants share an array.
        return colorMatrix.getArray();
    }

    /**
     * Scales red, green and blue by r, g and b, then adds offset to each; alpha stays.
     */
    private static float[] channels(float r, float g, float b, float offset) {
        return new float[]{
                r, 0, 0, 0, offset,
                0, g, 0, 0, offset,
                0, 0, b, 0, offset,
                0, 0, 0, 1, 0};
    }
}
