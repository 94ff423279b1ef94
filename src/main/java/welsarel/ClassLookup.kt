package welsarel

import kotlin.reflect.KClass

/** Kotlin class objects for Java classes (their toString is "class a.b.C"). */
object ClassLookup {
    @JvmStatic
    fun forClass(cls: Class<*>): KClass<*> = cls.kotlin

    @JvmStatic
    fun of(cls: Class<*>): KClass<*> = cls.kotlin

    @JvmStatic
    fun kotlinClassOf(cls: Class<*>): KClass<*> = cls.kotlin
}
