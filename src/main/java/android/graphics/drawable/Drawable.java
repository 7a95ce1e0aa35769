package android.graphics.drawable;

/** Something that can be drawn, such as an image or a shape. */
public abstract class Drawable {}
