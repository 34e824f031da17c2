/*
 * Dispatches each node to the renderer registered for its class.
 */
package render;

import java.util.HashMap;
import java.util.Map;

import node.Node;
import renderer.NodeRenderer;

public class RendererRegistry {

    private final Map<Class<? extends Node >, NodeRenderer > renderers =new HashMap<>(32);

    public void add(NodeRenderer  renderer) {
        // A renderer claims each type it lists, and a later add for the same type replaces the
        // earlier renderer.
        for (Class type : renderer.getNodeTypes()) {
            renderers.put(type, renderer);
        }
    }

    public void render(Node  node) {
        // Lookup uses the exact runtime class, so subclasses of a registered type are not matched.
        // A node with no renderer is skipped silently.
        NodeRenderer  renderer = renderers.get(node.getClass());
        if (renderer != null) {
            renderer.render(node);
        }
    }
}
