/*
 * Gives position-indexed read access to items; out T allows covariant use.
 */
package z.td.component.holder.adapter.interfaces

interface IAdapter<out T> {
    fun getSize(): Int

    fun getItem(position: Int): T

    /**
     * Implementers that do not override this get an empty title.
     */
    fun getPageTitle(position: Int): CharSequence = ""
}
