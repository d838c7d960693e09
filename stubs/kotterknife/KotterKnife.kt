/*
 * Stand-in for kotterknife: a view property found by id (findViewById) on first use.
 */
package kotterknife

import android.app.Activity
import android.view.View
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

fun <V : View> Activity.bindView(id: Int): ReadOnlyProperty<Activity, V> = Lazy { activity, property ->
    activity.findViewById<V>(id) ?: throw IllegalStateException("View ID $id for '${property.name}' not found.")
}

/** The same, under the short name some pages use. */
fun <V : View> Activity.a(id: Int): ReadOnlyProperty<Activity, V> = bindView(id)

private class Lazy<T, V>(private val initializer: (T, KProperty<*>) -> V) : ReadOnlyProperty<T, V> {
    private var value: Any? = null

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: T, property: KProperty<*>): V {
        if (value == null) {
            value = initializer(thisRef, property)
        }
        return value as V
    }
}
