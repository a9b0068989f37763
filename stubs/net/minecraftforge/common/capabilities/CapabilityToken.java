// Stand-in for Forge 47's CapabilityToken (stubs/, not shipped): an anonymous subclass names the type.
package net.minecraftforge.common.capabilities;

public abstract class CapabilityToken<T> {
}
