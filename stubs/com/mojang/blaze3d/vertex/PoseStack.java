// Stand-in for Minecraft 1.20.1's PoseStack (stubs/, not shipped): keeps only the scale.
package com.mojang.blaze3d.vertex;

public class PoseStack {
    public float scaleX = 1.0F;
    public float scaleY = 1.0F;
    public float scaleZ = 1.0F;

    /** scale */
    public void m_85841_(float x, float y, float z) {
        scaleX *= x;
        scaleY *= y;
        scaleZ *= z;
    }
}
