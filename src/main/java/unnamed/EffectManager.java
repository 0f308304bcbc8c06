/*
 * Keeps every live effect in one shared list that a game loop can tick with updateEffects and draw
 * through the render methods. Each render method scans the whole list and picks effects by their
 * type field. Layers 1 to 4 call each matching effect's own draw, while renderEffectsOfType draws
 * negative types through the definition looked up by the effect's id. removeEffect deletes only
 * the first effect whose id matches.
 */
package unnamed;

public final class EffectManager
{
    /**
     * One list serves every layer; the type field alone decides which render method draws an
     * effect.
     */
    public static EntityList effects;
    
    static {
        // Built once at class load, so no method here ever sees a null list.
        EffectManager.effects = new EntityList("vEff");
    }
    
    public static void updateEffects() {
        // size() is read again on each pass, so the bound follows the list if it changes during
        // the loop.
        for (int i = 0; i < EffectManager.effects.size(); ++i) {
            ((Effect)EffectManager.effects.elementAt(i)).update();
        }
    }
    
    public static void removeEffect(final int id) {
        // findEffect runs twice, once to test and once to fetch; an id that is not present does
        // nothing.
        if (findEffect(id) != null) {
            EffectManager.effects.removeElement(findEffect(id));
        }
    }
    
    public static void renderLayer1(final Graphics2 g) {
        for (int i = 0; i < EffectManager.effects.size(); ++i) {
            // Only type 1 draws here; types 2, 3 and 4 have matching methods below.
            if (((Effect)EffectManager.effects.elementAt(i)).type == 1) {
                ((Effect)EffectManager.effects.elementAt(i)).draw(g);
            }
        }
    }
    
    /**
     * Matches effects whose type is the negation of pass, so pass 1 draws type -1. depth is added
     * to y and depthOffset to each effect's depth. Only active effects with a sprite are drawn.
     */
    public static void renderEffectsOfType(final Graphics2 g, final int depth, final int depthOffset, final int pass) {
        for (int i = 0; i < EffectManager.effects.size(); ++i) {
            if (((Effect)EffectManager.effects.elementAt(i)).type == -pass) {
                final Effect effect = (Effect)EffectManager.effects.elementAt(i);
                if (effect.isActive() && Effect.lookup(effect.id).sprite != null) {
                    // Uses this instance's position, variant and type with the shared definition;
                    // for example y 50 with depth 10 draws at y 60.
                    Effect.lookup(effect.id).render(g, effect.x, effect.y + depth, effect.depth + depthOffset, effect.variant, effect.type);
                }
            }
        }
    }
    
    public static void addEffect(final Effect effect) {
        // Appends with no duplicate check, so an effect added twice is updated and drawn twice.
        EffectManager.effects.addElement(effect);
    }
    
    /**
     * Linear scan that returns the earliest added match, or null when no effect has the id.
     */
    private static Effect findEffect(final int id) {
        for (int i = 0; i < EffectManager.effects.size(); ++i) {
            final Effect effect = (Effect)EffectManager.effects.elementAt(i);
            if (effect.id == id) {
                return effect;
            }
        }
        return null;
    }
    
    public static void renderLayer2(final Graphics2 g) {
        for (int i = 0; i < EffectManager.effects.size(); ++i) {
            // Same scan as renderLayer1, but for type 2.
            if (((Effect)EffectManager.effects.elementAt(i)).type == 2) {
                ((Effect)EffectManager.effects.elementAt(i)).draw(g);
            }
        }
    }
    
    public static void renderLayer3(final Graphics2 g) {
        for (int i = 0; i < EffectManager.effects.size(); ++i) {
            // Same scan as renderLayer1, but for type 3.
            if (((Effect)EffectManager.effects.elementAt(i)).type == 3) {
                ((Effect)EffectManager.effects.elementAt(i)).draw(g);
            }
        }
    }
    
    public static void renderLayer4(final Graphics2 g) {
        for (int i = 0; i < EffectManager.effects.size(); ++i) {
            // Same scan as renderLayer1, but for type 4.
            if (((Effect)EffectManager.effects.elementAt(i)).type == 4) {
                ((Effect)EffectManager.effects.elementAt(i)).draw(g);
            }
        }
    }
}
