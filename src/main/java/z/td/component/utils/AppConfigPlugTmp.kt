/*
 * Holds one mutable, app-wide developer flag, which stays false until code sets it.
 */
package z.td.component.utils

class AppConfigPlugTmp {
companion object{
    //是否为开发者
    var developer = false
}
}
