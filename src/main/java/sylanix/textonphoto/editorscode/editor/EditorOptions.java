/*
 * An immutable settings object made with its Builder: set the flags, then build copies them into a
 * new EditorOptions. Only the transparency flag is copied into the built object.
 */
package sylanix.textonphoto.editorscode.editor;

/**
 * How the editor's picture is captured for saving.
 */
public class EditorOptions {
    /**
     * Fixed at build time.
     */
    private final boolean transparencyEnabled;

    private EditorOptions(Builder builder) {
        this.transparencyEnabled = builder.transparencyEnabled;
    }

    /**
     * True when the capture is to be copied to an ARGB_8888 bitmap (PhotoSaver.saveBitmap), so
     * that areas nothing covers stay transparent.
     */
    public boolean isTransparencyEnabled() {
        return transparencyEnabled;
    }

    public static class Builder {
        /**
         * True until setClearViewsEnabled changes it.
         */
        private boolean clearViewsEnabled = true;
        /**
         * True unless the builder is told otherwise.
         */
        private boolean transparencyEnabled = true;

        /**
         * Whether the added items are to go once the picture is saved. Only recorded: the editor
         * keeps its items after a save, which is what the one caller asks for (false).
         */
        public Builder setClearViewsEnabled(boolean clearViewsEnabled) {
            this.clearViewsEnabled = clearViewsEnabled;
            // Returns the builder so calls can be chained.
            return this;
        }

        public Builder setTransparencyEnabled(boolean transparencyEnabled) {
            this.transparencyEnabled = transparencyEnabled;
            return this;
        }

        /**
         * Each build gives a new object, so later Builder calls don't change objects already
         * built.
         */
        public EditorOptions build() {
            return new EditorOptions(this);
        }
    }
}
