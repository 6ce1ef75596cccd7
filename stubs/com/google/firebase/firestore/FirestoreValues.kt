// Stand-in for Firebase Cloud Firestore's value handling (not served by any registry here): what
// a stored value looks like (String, Boolean, Long, Double, List, Map, null), how objects become
// maps by their declared fields and come back, and how values compare in queries.
package com.google.firebase.firestore

import java.lang.reflect.Field
import java.lang.reflect.GenericArrayType
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType

internal object FirestoreValues {

    // ---- writing ----------------------------------------------------------------------------

    /** Top-level data of set(): a Map, or an object whose fields become the document's fields. */
    fun encodeDocument(data: Any): Map<String, Any?> {
        @Suppress("UNCHECKED_CAST")
        return encode(data) as? Map<String, Any?>
            ?: throw IllegalArgumentException("Invalid data. Data must be a Map or a custom object, but it was ${data.javaClass.name}")
    }

    /** A value as stored: whole numbers as Long, fractional as Double, enums by name. */
    fun encode(value: Any?): Any? = when (value) {
        // Dates, Chars, arrays and other number types are stored here as epoch milliseconds in a
        // Long, one-character Strings, Lists and Doubles, while the real SDK stores a Date as a
        // Timestamp and rejects Characters, arrays and number types such as BigDecimal.
        null, is String, is Boolean, is Long, is Double, is FieldValue, is DocumentReference -> value
        is Int -> value.toLong()
        is Short -> value.toLong()
        is Byte -> value.toLong()
        is Float -> value.toDouble()
        is Number -> value.toDouble()
        is Char -> value.toString()
        is Enum<*> -> value.name
        is java.util.Date -> value.time
        is Map<*, *> -> LinkedHashMap<String, Any?>().also { map ->
            value.forEach { (key, item) ->
                require(key is String) { "Invalid data. Map keys must be Strings, but found $key" }
                map[key] = encode(item)
            }
        }
        is Iterable<*> -> value.map { encode(it) }
        is Array<*> -> value.map { encode(it) }
        is IntArray -> value.map { it.toLong() }
        is LongArray -> value.toList()
        is DoubleArray -> value.toList()
        is FloatArray -> value.map { it.toDouble() }
        is BooleanArray -> value.toList()
        else -> encodeObject(value)
    }

    private fun encodeObject(value: Any): Map<String, Any?> {
        val type = value.javaClass
        require(!isPlatformClass(type)) {
            "Could not serialize object. Class ${type.name} is not supported, please use a Map or a custom class"
        }
        val map = LinkedHashMap<String, Any?>()
        // Fields are read directly by their JVM names, private ones included. The real SDK maps
        // public getters and public fields, so a Kotlin Boolean property named isX is stored as x
        // there but as isX here.
        for (field in mappedFields(type)) {
            if (field.isAnnotationPresent(DocumentId::class.java)) continue
            map[field.name] = encode(field.get(value))
        }
        return map
    }

    // ---- reading ----------------------------------------------------------------------------

    /**
     * An object of [type] made with its no-argument constructor, each declared field set from the
     * entry of the same name. Missing or null entries keep the constructor's default.
     */
    fun <T> decodeObject(data: Map<String, Any?>, type: Class<T>, documentId: String?, reference: DocumentReference?): T {
        val constructor = try {
            type.getDeclaredConstructor()
        } catch (e: NoSuchMethodException) {
            throw RuntimeException(
                "Could not deserialize object. Class ${type.name} does not define a no-argument constructor", e
            )
        }
        constructor.isAccessible = true
        val result = constructor.newInstance()
        // Fields are written directly by their JVM names, unlike the real SDK, which uses public
        // setters and public fields. Data written by the real SDK under a stripped is-prefix name
        // therefore does not fill an isX field here.
        for (field in mappedFields(type)) {
            if (field.isAnnotationPresent(DocumentId::class.java)) {
                when (field.type) {
                    String::class.java -> documentId?.let { field.set(result, it) }
                    DocumentReference::class.java -> reference?.let { field.set(result, it) }
                    else -> throw RuntimeException(
                        "Field ${field.name} is annotated with @DocumentId but is ${field.type.name}, not String or DocumentReference"
                    )
                }
                continue
            }
            val value = data[field.name] ?: continue
            field.set(result, decode(value, field.genericType, "${type.simpleName}.${field.name}"))
        }
        return result
    }

    fun decode(value: Any?, type: Type, where: String): Any? {
        if (value == null) return null
        val raw = rawClass(type)
        fun mismatch(): Nothing =
            throw RuntimeException("Could not deserialize object. Failed to convert value of type ${value.javaClass.name} to ${raw.name} ($where)")
        fun number(): Number = value as? Number ?: mismatch()
        return when {
            raw == Any::class.java -> deepCopy(value)
            raw == String::class.java -> value as? String ?: mismatch()
            raw == Int::class.javaPrimitiveType || raw == Int::class.javaObjectType -> number().toInt()
            raw == Long::class.javaPrimitiveType || raw == Long::class.javaObjectType -> number().toLong()
            raw == Double::class.javaPrimitiveType || raw == Double::class.javaObjectType -> number().toDouble()
            raw == Float::class.javaPrimitiveType || raw == Float::class.javaObjectType -> number().toFloat()
            raw == Short::class.javaPrimitiveType || raw == Short::class.javaObjectType -> number().toShort()
            raw == Byte::class.javaPrimitiveType || raw == Byte::class.javaObjectType -> number().toByte()
            raw == Boolean::class.javaPrimitiveType || raw == Boolean::class.javaObjectType -> value as? Boolean ?: mismatch()
            raw.isEnum -> {
                val name = value as? String ?: mismatch()
                raw.enumConstants.firstOrNull { (it as Enum<*>).name == name }
                    ?: throw RuntimeException("Could not deserialize object. Could not find enum value of ${raw.name} for value \"$name\" ($where)")
            }
            Collection::class.java.isAssignableFrom(raw) || raw == Iterable::class.java -> {
                val list = value as? List<*> ?: mismatch()
                val elementType = typeArgument(type, 0)
                val items = list.map { decode(it, elementType, where) }
                if (Set::class.java.isAssignableFrom(raw)) LinkedHashSet(items) else ArrayList(items)
            }
            Map::class.java.isAssignableFrom(raw) -> {
                val map = value as? Map<*, *> ?: mismatch()
                val valueType = typeArgument(type, 1)
                LinkedHashMap<String, Any?>().also { out -> map.forEach { (k, v) -> out[k as String] = decode(v, valueType, where) } }
            }
            raw.isInstance(value) -> value
            value is Map<*, *> && !isPlatformClass(raw) -> {
                @Suppress("UNCHECKED_CAST")
                decodeObject(value as Map<String, Any?>, raw, null, null)
            }
            else -> mismatch()
        }
    }

    private fun rawClass(type: Type): Class<*> = when (type) {
        is Class<*> -> type
        is ParameterizedType -> rawClass(type.rawType)
        is WildcardType -> rawClass(type.upperBounds.firstOrNull() ?: Any::class.java)
        is GenericArrayType -> java.lang.reflect.Array.newInstance(rawClass(type.genericComponentType), 0).javaClass
        is TypeVariable<*> -> rawClass(type.bounds.firstOrNull() ?: Any::class.java)
        else -> Any::class.java
    }

    private fun typeArgument(type: Type, index: Int): Type =
        (type as? ParameterizedType)?.actualTypeArguments?.getOrNull(index) ?: Any::class.java

    /** Non-static, non-transient fields declared by the class and its superclasses, by their JVM names. */
    private fun mappedFields(type: Class<*>): List<Field> =
        generateSequence(type) { it.superclass }
            .takeWhile { it != Any::class.java }
            .flatMap { it.declaredFields.asSequence() }
            .filter { !Modifier.isStatic(it.modifiers) && !Modifier.isTransient(it.modifiers) && !it.isSynthetic }
            .filter { !it.name.contains('$') } // compiler-made fields such as x$delegate
            .onEach { it.isAccessible = true }
            .toList()

    private fun isPlatformClass(type: Class<*>): Boolean {
        val name = type.name
        return type.isPrimitive || type.isArray ||
            listOf("java.", "javax.", "kotlin.", "android.", "androidx.").any { name.startsWith(it) }
    }

    // ---- stored values ----------------------------------------------------------------------

    /** A copy whose maps and lists are fresh and mutable, so callers cannot change the store. */
    fun deepCopy(value: Any?): Any? = when (value) {
        is Map<*, *> -> copyMap(value)
        is List<*> -> value.mapTo(ArrayList()) { deepCopy(it) }
        else -> value
    }

    fun copyMap(map: Map<*, *>): LinkedHashMap<String, Any?> =
        LinkedHashMap<String, Any?>().also { out -> map.forEach { (k, v) -> out[k as String] = deepCopy(v) } }

    /** The value at a field name or a dotted path into nested maps. */
    fun lookup(data: Map<String, Any?>, field: String): Any? {
        // A top-level key that literally contains dots matches here before the dotted path is
        // tried. The real SDK always reads a dotted field string as a path into nested maps.
        if (data.containsKey(field)) return data[field]
        var current: Any? = data
        for (part in field.split('.')) current = (current as? Map<*, *>)?.get(part) ?: return null
        return current
    }

    fun contains(data: Map<String, Any?>, field: String): Boolean {
        if (data.containsKey(field)) return true
        val parts = field.split('.')
        var current: Any? = data
        for (part in parts.dropLast(1)) current = (current as? Map<*, *>)?.get(part) ?: return false
        return (current as? Map<*, *>)?.containsKey(parts.last()) == true
    }

    /** Equality as queries see it: 1 (Long) equals 1.0 (Double). */
    fun valuesEqual(a: Any?, b: Any?): Boolean = when {
        a is Number && b is Number -> compare(a, b) == 0
        a is List<*> && b is List<*> -> a.size == b.size && a.indices.all { valuesEqual(a[it], b[it]) }
        a is Map<*, *> && b is Map<*, *> -> a.keys == b.keys && a.keys.all { valuesEqual(a[it], b[it]) }
        else -> a == b
    }

    /** Firestore's order across types: null, booleans, numbers, strings, references, lists, maps. */
    fun compare(a: Any?, b: Any?): Int {
        val rankA = rank(a)
        val rankB = rank(b)
        if (rankA != rankB) return rankA.compareTo(rankB)
        return when (a) {
            null -> 0
            is Boolean -> a.compareTo(b as Boolean)
            is Long -> if (b is Long) a.compareTo(b) else a.toDouble().compareTo((b as Number).toDouble())
            is Number -> a.toDouble().compareTo((b as Number).toDouble())
            is String -> a.compareTo(b as String)
            is DocumentReference -> a.path.compareTo((b as DocumentReference).path)
            is List<*> -> {
                val other = b as List<*>
                for (i in 0 until minOf(a.size, other.size)) {
                    val c = compare(a[i], other[i])
                    if (c != 0) return c
                }
                a.size.compareTo(other.size)
            }
            is Map<*, *> -> {
                val entriesA = a.entries.sortedBy { it.key as String }
                val entriesB = (b as Map<*, *>).entries.sortedBy { it.key as String }
                for (i in 0 until minOf(entriesA.size, entriesB.size)) {
                    val byKey = (entriesA[i].key as String).compareTo(entriesB[i].key as String)
                    if (byKey != 0) return byKey
                    val byValue = compare(entriesA[i].value, entriesB[i].value)
                    if (byValue != 0) return byValue
                }
                entriesA.size.compareTo(entriesB.size)
            }
            else -> a.toString().compareTo(b.toString())
        }
    }

    private fun rank(value: Any?): Int = when (value) {
        null -> 0
        is Boolean -> 1
        is Number -> 2
        is String -> 3
        is DocumentReference -> 4
        is List<*> -> 5
        is Map<*, *> -> 6
        else -> 7
    }
}
