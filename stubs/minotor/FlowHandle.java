/*
 * Stand-in for a type of the Microsoft Rights Management (RMS) SDK for Android, which no registry
 * serves (the tree holds part of that SDK as minotor): what starting a flow hands back.
 */
package minotor;

/** A flow that has been started (RmsInputStream.consume). */
public interface FlowHandle {
}
