/*
 * Holds a named list of shapes and a filled flag; to render, it passes itself, the state holder,
 * the root layer and the animation values to a new GroupRenderer.
 */
package welsarel;

import java.util.Arrays;
import java.util.List;

public final class ShapeGroup implements ShapeProvider {

    public final String name;
    public final List shapes;
    public final boolean filled;

    public ShapeGroup(String name, List shapes, boolean filled) {
        this.name = name;
        this.shapes = shapes;
        this.filled = filled;
    }

    @Override
    public final Renderer createRenderer(StateHolder stateHolder, AnimationValues animationValues, Layer root) {
        return new GroupRenderer(stateHolder, root, this, animationValues);
    }

    @Override
    public final String toString() {
        // The shapes are copied into an array so Arrays.toString prints each element; the filled
        // flag is not included.
        return "ShapeGroup{" +
                "name='" + name + "' Shapes: " + Arrays.toString(shapes.toArray()) +
                '}';
    }
}
