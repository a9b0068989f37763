/*
 * Turns eligible hostile mobs into size variants on the server. initialize rolls a tier, a scale
 * and three traits once per entity and stores them in the entity's variant capability.
 * applyAttributes then turns them into attribute modifiers, and the result is sent to clients as a
 * VariantSyncPacket. forceSizeScale overwrites the stored roll with a chosen scale through the
 * same apply-and-sync path, while dropMultiplier and combatScore only read the stored values.
 * Every attribute change goes through applyMultiplier, which removes the modifier under a fixed
 * UUID before adding it again, so repeated calls replace modifiers rather than stack them.
 */
package com.obvilin.foesfortune.variant;

import com.obvilin.foesfortune.config.FoesServerConfig;
import com.obvilin.foesfortune.data.IVariantData;
import com.obvilin.foesfortune.data.VariantCapabilities;
import com.obvilin.foesfortune.integration.EntityBaseline;
import com.obvilin.foesfortune.integration.EntityBaselines;
import com.obvilin.foesfortune.network.FoesNetwork;
import com.obvilin.foesfortune.network.VariantSyncPacket;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;

public final class VariantManager {
    /**
     * Each modifier has a constant id so a later apply can find and remove the one added earlier;
     * changing an id would leave modifiers added under the old id in place.
     */
    private static final UUID HEALTH_MODIFIER = UUID.fromString("d0340d84-7d8d-4f40-ac77-49e2e5af0149");
    private static final UUID MOVEMENT_MODIFIER = UUID.fromString("6d6358de-3b89-431e-b402-064e8db81f5e");
    private static final UUID ATTACK_DAMAGE_MODIFIER = UUID.fromString("32455793-034a-42c4-9066-42ca51778456");
    private static final UUID ATTACK_SPEED_MODIFIER = UUID.fromString("3b9a3c98-699e-4c13-a155-ddd411515f54");
    private static final UUID KNOCKBACK_MODIFIER = UUID.fromString("f1499392-ae1e-466f-87dd-fc28689cbfa6");

    private VariantManager() {
    }

    /**
     * True only when the size-variant config switch is on, the entity's baseline allows variants,
     * the entity is an Enemy but not a Player, and its type is neither of the two excluded types.
     */
    public static boolean eligible(LivingEntity entity) {
        EntityBaseline baseline = EntityBaselines.resolve(entity);
        return FoesServerConfig.SIZE_VARIANTS.get()
                && baseline.sizeVariantsAllowed()
                && !(entity instanceof Player)
                && entity instanceof Enemy
                && entity.m_6095_() != EntityType.f_20496_
                && entity.m_6095_() != EntityType.f_20565_;
    }

    /**
     * Returns at once when the level flag checked first is set or the entity is ineligible. The
     * roll happens only while the stored data is uninitialized, but attributes are reapplied and
     * sent to tracking players on every call; reapplying does not compound because each modifier
     * is replaced by id.
     */
    public static void initialize(LivingEntity entity) {
        if (entity.m_9236_().f_46443_ || !eligible(entity)) {
            return;
        }
        VariantCapabilities.get(entity).ifPresent(data -> {
            if (!data.initialized()) {
                roll(entity.m_217043_(), data);
            }
            applyAttributes(entity, data);
            entity.m_6210_();
            syncTracking(entity, data);
        });
    }

    /**
     * Sends only to the given player, and only once the data is initialized.
     */
    public static void syncToPlayer(LivingEntity entity, ServerPlayer player) {
        VariantCapabilities.get(entity)
                .filter(IVariantData::initialized)
                .ifPresent(data -> FoesNetwork.send(player, packet(entity, data)));
    }

    /**
     * Returns false on null, when the level flag is set, when the entity is ineligible or when the
     * capability is absent. The scale is clamped to 0.25 through 8.0, so a request of 10 stores 8;
     * the tier is always recorded as HUGE and all three traits reset to 1.0, even for scales below
     * 1.
     */
    public static boolean forceSizeScale(LivingEntity entity, double requestedScale) {
        if (entity == null || entity.m_9236_().f_46443_ || !eligible(entity)) {
            return false;
        }

        double scale = Math.max(0.25D, Math.min(8.0D, requestedScale));

        return VariantCapabilities.get(entity).map(data -> {
            data.setVariant(VariantTier.HUGE, scale, 1.0D, 1.0D, 1.0D);
            applyAttributes(entity, data);
            entity.m_6210_();
            syncTracking(entity, data);
            return true;
        }).orElse(false);
    }

    /**
     * This is scale raised to the configured exponent, capped at the configured maximum. Scale 2
     * with exponent 1.5 gives about 2.83; with exponent 2.5 it gives 5.66, capped to the default
     * 4.0. Entities with no initialized data give 1.0.
     */
    public static double dropMultiplier(LivingEntity entity) {
        return VariantCapabilities.get(entity)
                .filter(IVariantData::initialized)
                .map(data -> Math.min(FoesServerConfig.MAX_DROP_MULTIPLIER.get(),
                        Math.pow(data.sizeScale(), FoesServerConfig.DROP_EXPONENT.get())))
                .orElse(1.0D);
    }

    /**
     * An unscaled mob with neutral traits scores 1.0, because the seven weights sum to 1.0.
     * Folding in the size exponents gives roughly scale^0.95 × constitution^0.42 × strength^0.34 ×
     * agility^0.10, so scale 2 with neutral traits scores about 1.93. Uninitialized data scores
     * 1.0.
     */
    public static double combatScore(LivingEntity entity) {
        return VariantCapabilities.get(entity)
                .filter(IVariantData::initialized)
                .map(data -> {
                    double scale = data.sizeScale();
                    double constitution = data.constitution();
                    double strength = data.strength();
                    double agility = data.agility();
                    double health = Math.pow(scale, 1.70D) * constitution;
                    double endurance = Math.pow(scale, 1.20D) * constitution;
                    double contactDamage = Math.pow(scale, 1.25D) * strength;
                    double weaponDamage = Math.pow(scale, 1.00D) * strength;
                    // Armor depends on size alone, and applyAttributes adds no armor modifier, so
                    // this factor only affects the score.
                    double armor = Math.pow(scale, 0.30D);
                    double movementUrgency = Math.pow(scale, -1.10D) * agility;
                    double attackRate = Math.pow(scale, -0.85D) * agility;
                    // Weighted geometric mean of the individual stat ratios
                    return Math.pow(health, 0.22D) * Math.pow(endurance, 0.20D) * Math.pow(contactDamage, 0.20D)
                            * Math.pow(weaponDamage, 0.14D) * Math.pow(armor, 0.14D) * Math.pow(movementUrgency, 0.05D)
                            * Math.pow(attackRate, 0.05D);
                })
                .orElse(1.0D);
    }

    /**
     * A draw above VARIANT_CHANCE still stores a NORMAL result at scale 1 with neutral traits
     * through the same setVariant call. Otherwise the tier is picked by weight, then its scale and
     * the three traits are drawn in that order from the same random source.
     */
    private static void roll(RandomSource random, IVariantData data) {
        if (random.m_188500_() > FoesServerConfig.VARIANT_CHANCE.get()) {
            data.setVariant(VariantTier.NORMAL, 1.0D, 1.0D, 1.0D, 1.0D);
            return;
        }

        VariantTier tier = VariantTier.roll(random);
        double range = FoesServerConfig.TRAIT_RANDOM_RANGE.get();
        data.setVariant(tier, tier.rollScale(random), trait(random, range),
                trait(random, range), trait(random, range));
    }

    private static double trait(RandomSource random, double range) {
        // A range of 0.10 rolls whole percentages from 90% to 110%
        if (Math.abs(range - 0.10D) <= 0.000000001D) {
            return (90 + random.m_188503_(21)) / 100.0D;
        }
        // Other ranges give (1 - range) plus the draw times twice the range; range 0.2 runs from
        // 0.8 at a draw of 0 to 1.2 at a draw of 1.
        return (1.0D - range) + random.m_188500_() * range * 2.0D;
    }

    /**
     * Max health's base is reset to the entity's baseline first, so the health multiplier always
     * starts from a known base. The size exponents match those in combatScore: health scale^1.70,
     * movement scale^-1.10, attack damage scale^1.25 and attack speed scale^-0.85, each times its
     * trait; KNOCKBACK_MODIFIER uses scale^1.40 with no trait.
     */
    private static void applyAttributes(LivingEntity entity, IVariantData data) {
        EntityBaseline baseline = EntityBaselines.resolve(entity);
        AttributeInstance maxHealth = entity.m_21051_(Attributes.f_22276_);
        if (maxHealth != null) {
            maxHealth.m_22100_(baseline.maxHealth());
        }
        applyMultiplier(entity, Attributes.f_22276_, HEALTH_MODIFIER, "Worthy Adversaries constitution",
                Math.pow(data.sizeScale(), 1.70D) * data.constitution(), true);
        applyMultiplier(entity, Attributes.f_22279_, MOVEMENT_MODIFIER, "Worthy Adversaries movement",
                Math.pow(data.sizeScale(), -1.10D) * data.agility(), false);
        applyMultiplier(entity, Attributes.f_22281_, ATTACK_DAMAGE_MODIFIER, "Worthy Adversaries strength",
                Math.pow(data.sizeScale(), 1.25D) * data.strength(), false);
        applyMultiplier(entity, Attributes.f_22278_, KNOCKBACK_MODIFIER, "Worthy Adversaries mass",
                Math.pow(data.sizeScale(), 1.40D), false);
        applyMultiplier(entity, Attributes.f_22283_, ATTACK_SPEED_MODIFIER, "Worthy Adversaries agility",
                Math.pow(data.sizeScale(), -0.85D) * data.agility(), false);
    }

    /**
     * The modifier uses MULTIPLY_TOTAL with amount multiplier - 1, floored at -0.95 so the
     * attribute keeps at least 5% of its value. Scale 0.25 with constitution 0.5 gives a health
     * multiplier near 0.047, so the amount is -0.953, clamped to -0.95. Amounts within 0.000001 of
     * zero add no modifier, which leaves the old one removed.
     */
    private static void applyMultiplier(LivingEntity entity, Attribute attribute, UUID id, String name,
                                        double multiplier, boolean preserveHealthRatio) {
        AttributeInstance instance = entity.m_21051_(attribute);
        if (instance == null) {
            return;
        }
        // The ratio is read before the modifier changes; the divisor is at least 1, so it never
        // divides by zero.
        double healthRatio = preserveHealthRatio ? entity.m_21223_() / Math.max(1.0D, entity.m_21233_()) : 1.0D;
        instance.m_22120_(id);
        double amount = Math.max(-0.95D, multiplier - 1.0D);
        if (Math.abs(amount) > 0.000001D) {
            instance.m_22125_(new AttributeModifier(id, name, amount, AttributeModifier.Operation.MULTIPLY_TOTAL));
        }
        if (preserveHealthRatio) {
            // Reapplies the earlier ratio to the new value, bounded between 0.1 and that value: at
            // ratio 0.5, a value that rises to 40 leaves 20.
            entity.m_21153_((float) Math.max(0.1D, Math.min(entity.m_21233_(), entity.m_21233_() * healthRatio)));
        }
    }

    private static void syncTracking(LivingEntity entity, IVariantData data) {
        FoesNetwork.sendTracking(entity, packet(entity, data));
    }

    /**
     * The tier is sent as its ordinal, so reordering the VariantTier constants changes the number
     * sent for each tier.
     */
    private static VariantSyncPacket packet(LivingEntity entity, IVariantData data) {
        return new VariantSyncPacket(entity.m_19879_(), data.tier().ordinal(), data.sizeScale(),
                data.constitution(), data.strength(), data.agility());
    }
}
