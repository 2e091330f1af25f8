/*
 * Declares a source that supplies its items as a raw List.
 */
package net.zalrorix;

import java.util.List;

public abstract class ListSource {
    public abstract List getItems();
}
