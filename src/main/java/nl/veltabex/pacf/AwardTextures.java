/*
 * Loads sixteen award textures, eight per side, from a TextureManager into static fields, turns
 * off their mipmapping, marks them as not wanted and appends them to this list in a fixed order.
 * addResources must run before bindTextures, because bindTextures dereferences the static fields,
 * which stay null until then. bindTextures sets the wanted flag on all sixteen at once.
 * getAwardTexture finds a texture by comparing each holder's resource id with an award's icon.
 */
package nl.veltabex.pacf;

import app.log.Log2;
import java.util.ArrayList;
import java.util.Iterator;
import nl.veltabex.gfx.android.core.TextureHolder;
import nl.veltabex.gfx.android.core.TextureManager;
import nl.veltabex.pacf.medals.Award;

/**
 * Being an ArrayList, this holds the same holders as the static fields once addResources has run.
 * A second addResources call appends another sixteen entries, since add does not skip duplicates.
 */
public class AwardTextures extends ArrayList<TextureHolder> {
    /**
     * The static fields are shared by every instance, so addResources on any instance overwrites
     * them for all.
     */
    private static TextureHolder textureUSA_AsiaRibbon;
    private static TextureHolder textureUSA_PurpleHeart;
    private static TextureHolder textureUSA_AirMedal;
    private static TextureHolder textureUSA_BronzeStar;
    private static TextureHolder textureUSA_SilverStar;
    private static TextureHolder textureUSA_FlyCross;
    private static TextureHolder textureUSA_UnitCitation;
    private static TextureHolder textureUSA_Honor;
    private static TextureHolder textureIJN_AsiaRibbon;
    private static TextureHolder textureIJN_PurpleHeart;
    private static TextureHolder textureIJN_AirMedal;
    private static TextureHolder textureIJN_BronzeStar;
    private static TextureHolder textureIJN_SilverStar;
    private static TextureHolder textureIJN_FlyCross;
    private static TextureHolder textureIJN_UnitCitation;
    private static TextureHolder textureIJN_Honor;


    public void addResources(TextureManager textureManager) {
        textureUSA_AsiaRibbon = textureManager.getTexture("drawable/usa_asia_ribbon.png", "asiaRibbon", -1);
        textureUSA_PurpleHeart = textureManager.getTexture("drawable/usa_purpleheart.png", "pheart", -1);
        textureUSA_AirMedal = textureManager.getTexture("drawable/usa_air_medal.png", "airMedal", -1);
        textureUSA_BronzeStar = textureManager.getTexture("drawable/usa_bronze_star.png", "bronzeStar", -1);
        textureUSA_SilverStar = textureManager.getTexture("drawable/usa_silver_star.png", "silverstart", -1);
        textureUSA_FlyCross = textureManager.getTexture("drawable/usa_fly_cross.png", "flyCross", -1);
        textureUSA_UnitCitation = textureManager.getTexture("drawable/usa_unit_citation.png", "unitCitation", -1);
        textureUSA_Honor = textureManager.getTexture("drawable/usa_honor.png", "honor", -1);

        // The IJN set fills the same eight slots as the USA set, with the class-numbered image
        // files 1 to 7 assigned to those slots in order after the ribbon.
        textureIJN_AsiaRibbon = textureManager.getTexture("drawable/ijn_asia_ribbon.png", "ijn_asiaRibbon", -1);
        textureIJN_PurpleHeart = textureManager.getTexture("drawable/ijn_class1.png", "ijn_pheart", -1);
        textureIJN_AirMedal = textureManager.getTexture("drawable/ijn_class2.png", "ijn_airMedal", -1);
        textureIJN_BronzeStar = textureManager.getTexture("drawable/ijn_class3.png", "ijn_bronzeStar", -1);
        textureIJN_SilverStar = textureManager.getTexture("drawable/ijn_class4.png", "ijn_silverstart", -1);
        textureIJN_FlyCross = textureManager.getTexture("drawable/ijn_class5.png", "ijn_flyCross", -1);
        textureIJN_UnitCitation = textureManager.getTexture("drawable/ijn_class6.png", "ijn_unitCitation", -1);
        textureIJN_Honor = textureManager.getTexture("drawable/ijn_class7.png", "ijn_honor", -1);

        // Each setMipmapped call dereferences a holder, so this block must follow every getTexture
        // assignment above.
        textureUSA_UnitCitation.setMipmapped(false);
        textureUSA_SilverStar.setMipmapped(false);
        textureUSA_PurpleHeart.setMipmapped(false);
        textureUSA_Honor.setMipmapped(false);
        textureUSA_FlyCross.setMipmapped(false);
        textureUSA_BronzeStar.setMipmapped(false);
        textureUSA_AsiaRibbon.setMipmapped(false);
        textureUSA_AirMedal.setMipmapped(false);

        textureIJN_UnitCitation.setMipmapped(false);
        textureIJN_SilverStar.setMipmapped(false);
        textureIJN_PurpleHeart.setMipmapped(false);
        textureIJN_Honor.setMipmapped(false);
        textureIJN_FlyCross.setMipmapped(false);
        textureIJN_BronzeStar.setMipmapped(false);
        textureIJN_AsiaRibbon.setMipmapped(false);
        textureIJN_AirMedal.setMipmapped(false);

        // All sixteen are marked not wanted right after loading; a later bindTextures(true) marks
        // them wanted.
        bindTextures(false);

        // Eight USA holders come first, then eight IJN holders in the same slot order, so index i
        // and index i + 8 hold the USA and IJN textures stored in same-named slots.
        add(textureUSA_AsiaRibbon);
        add(textureUSA_PurpleHeart);
        add(textureUSA_AirMedal);
        add(textureUSA_BronzeStar);
        add(textureUSA_SilverStar);
        add(textureUSA_FlyCross);
        add(textureUSA_UnitCitation);
        add(textureUSA_Honor);
        add(textureIJN_AsiaRibbon);
        add(textureIJN_PurpleHeart);
        add(textureIJN_AirMedal);
        add(textureIJN_BronzeStar);
        add(textureIJN_SilverStar);
        add(textureIJN_FlyCross);
        add(textureIJN_UnitCitation);
        add(textureIJN_Honor);
    }

    
    /**
     * Writes the same wanted value to all sixteen static holders. It throws NullPointerException
     * if addResources has not run yet, because the fields are still null.
     */
    public void bindTextures(boolean resume) {
        textureUSA_AsiaRibbon.setWanted(resume);
        textureUSA_PurpleHeart.setWanted(resume);
        textureUSA_AirMedal.setWanted(resume);
        textureUSA_BronzeStar.setWanted(resume);
        textureUSA_SilverStar.setWanted(resume);
        textureUSA_FlyCross.setWanted(resume);
        textureUSA_UnitCitation.setWanted(resume);
        textureUSA_Honor.setWanted(resume);
        textureIJN_AsiaRibbon.setWanted(resume);
        textureIJN_PurpleHeart.setWanted(resume);
        textureIJN_AirMedal.setWanted(resume);
        textureIJN_BronzeStar.setWanted(resume);
        textureIJN_SilverStar.setWanted(resume);
        textureIJN_FlyCross.setWanted(resume);
        textureIJN_UnitCitation.setWanted(resume);
        textureIJN_Honor.setWanted(resume);
    }

    /**
     * Finds the texture whose resource id equals the award's icon, first match wins. It searches
     * AwardsView.instance (this list), and returns null when nothing matches.
     */
    public TextureHolder getAwardTexture(Award award) {
        // The iterator is raw, so each element is cast to TextureHolder; an element of any other
        // type would throw ClassCastException.
        Iterator iterator = AwardsView.instance.iterator();

        TextureHolder tint;
        do {
            // When the iterator runs out, Log2 profiling is switched off before null is returned,
            // so callers must handle a missing texture.
            if (!iterator.hasNext()) {
                Log2.setProfiling(false);
                return null;
            }

            // The loop stops at the first holder whose resource id equals the icon; getResourceId
            // must not return null, or the equals call throws.
            tint = (TextureHolder)iterator.next();
        } while(!tint.getResourceId().equals(award.getIcon()));

        return tint;
    }
}
