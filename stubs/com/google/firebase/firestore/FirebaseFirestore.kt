// Stand-in for Firebase Cloud Firestore (not served by any registry here): an in-memory store of
// documents and sub-collections with only the members this project calls. Writes are applied at
// once under one lock, results are already-complete play-services Tasks, and snapshot listeners
// are called synchronously on the writing thread, outside the lock.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseFirestore private constructor() {

    private val lock = Any()

    // Document path ("carts/u1/items/p1") -> its fields. Stored maps are never changed in place.
    private val documents = HashMap<String, Map<String, Any?>>()
    private val watches = ArrayList<Watch>()

    fun collection(collectionPath: String): CollectionReference =
        CollectionReference(this, checkCollectionPath(collectionPath))

    fun document(documentPath: String): DocumentReference =
        DocumentReference(this, checkDocumentPath(documentPath))

    /**
     * Test-only: forgets every document and drops every snapshot listener, so each test starts
     * from an empty database. The real SDK has no such call.
     */
    fun clearAllForTests() {
        synchronized(lock) {
            documents.clear()
            watches.forEach { it.active = false }
            watches.clear()
        }
    }

    internal fun commit(writes: List<Write>): Task<Void?> {
        val changed: Set<String>
        try {
            synchronized(lock) {
                // Apply to a staging copy first so a failing write leaves the store untouched.
                val staged = LinkedHashMap<String, Map<String, Any?>?>()
                for (write in writes) {
                    val current = if (staged.containsKey(write.path)) staged[write.path] else documents[write.path]
                    staged[write.path] = write.apply(current)
                }
                for ((path, data) in staged) {
                    if (data == null) documents.remove(path) else documents[path] = data
                }
                changed = staged.keys
            }
        } catch (e: FirebaseFirestoreException) {
            return Tasks.forException(e)
        }
        notifyWatches(changed)
        return Tasks.forResult(null)
    }

    internal fun getQuery(query: Query): Task<QuerySnapshot> =
        Tasks.forResult(synchronized(lock) { querySnapshotLocked(query) })

    internal fun listen(ref: DocumentReference, listener: EventListener<DocumentSnapshot>): ListenerRegistration =
        register(DocumentWatch(ref, listener))

    internal fun listen(query: Query, listener: EventListener<QuerySnapshot>): ListenerRegistration =
        register(QueryWatch(query, listener))

    private fun register(watch: Watch): ListenerRegistration {
        val delivery = synchronized(lock) {
            watches.add(watch)
            watch.prepareLocked()
        }
        delivery?.invoke()
        return ListenerRegistration {
            watch.active = false
            synchronized(lock) { watches.remove(watch) }
        }
    }

    private fun notifyWatches(changedPaths: Set<String>) {
        val deliveries = synchronized(lock) {
            watches.filter { watch -> changedPaths.any { watch.affectedBy(it) } }
                .mapNotNull { it.prepareLocked() }
        }
        deliveries.forEach { it() }
    }

    private fun documentSnapshotLocked(ref: DocumentReference): DocumentSnapshot =
        DocumentSnapshot(ref, documents[ref.path]?.let { FirestoreValues.copyMap(it) })

    private fun querySnapshotLocked(query: Query): QuerySnapshot {
        val parentPrefix = query.collectionPath + "/"
        var rows = documents.entries
            .filter { it.key.startsWith(parentPrefix) && it.key.indexOf('/', parentPrefix.length) < 0 }
            .filter { entry -> query.filters.all { it.matches(entry.value) } }
            .filter { entry -> query.orders.all { FirestoreValues.contains(entry.value, it.first) } }
            .map { it.key.substring(parentPrefix.length) to it.value }
        // As in Firestore, orderBy leaves out documents without the field; rows are sorted by the
        // orderBy fields, then by document id in the last direction given.
        val idDirection = query.orders.lastOrNull()?.second ?: Query.Direction.ASCENDING
        var comparator: Comparator<Pair<String, Map<String, Any?>>> = Comparator { _, _ -> 0 }
        for ((field, direction) in query.orders) {
            val byField = Comparator<Pair<String, Map<String, Any?>>> { a, b ->
                FirestoreValues.compare(FirestoreValues.lookup(a.second, field), FirestoreValues.lookup(b.second, field))
            }
            comparator = comparator.then(if (direction == Query.Direction.DESCENDING) byField.reversed() else byField)
        }
        val byId = compareBy<Pair<String, Map<String, Any?>>> { it.first }
        comparator = comparator.then(if (idDirection == Query.Direction.DESCENDING) byId.reversed() else byId)
        rows = rows.sortedWith(comparator)
        val snapshots = rows.map { (id, data) ->
            QueryDocumentSnapshot(DocumentReference(this, parentPrefix + id), FirestoreValues.copyMap(data))
        }
        return QuerySnapshot(snapshots)
    }

    internal abstract class Watch {
        @Volatile
        var active = true

        // What was last handed to the listener, so a write that changes nothing it sees is silent.
        protected var lastSeen: Any? = NOTHING_SEEN

        abstract fun affectedBy(documentPath: String): Boolean

        /** Called under the store lock; returns the delivery to run outside it, or null. */
        abstract fun prepareLocked(): (() -> Unit)?
    }

    private inner class QueryWatch(
        private val query: Query,
        private val listener: EventListener<QuerySnapshot>
    ) : Watch() {
        override fun affectedBy(documentPath: String) =
            documentPath.substringBeforeLast('/') == query.collectionPath

        override fun prepareLocked(): (() -> Unit)? {
            val snapshot = querySnapshotLocked(query)
            val seen = snapshot.documents.map { it.id to it.data }
            if (seen == lastSeen) return null
            lastSeen = seen
            return { if (active) listener.onEvent(snapshot, null) }
        }
    }

    private inner class DocumentWatch(
        private val ref: DocumentReference,
        private val listener: EventListener<DocumentSnapshot>
    ) : Watch() {
        override fun affectedBy(documentPath: String) = documentPath == ref.path

        override fun prepareLocked(): (() -> Unit)? {
            val snapshot = documentSnapshotLocked(ref)
            val seen = snapshot.exists() to snapshot.data
            if (seen == lastSeen) return null
            lastSeen = seen
            return { if (active) listener.onEvent(snapshot, null) }
        }
    }

    companion object {
        private val NOTHING_SEEN = Any()
        private val instance = FirebaseFirestore()

        @JvmStatic
        fun getInstance(): FirebaseFirestore = instance

        internal fun segments(path: String): List<String> = path.trim('/').split('/')

        internal fun checkCollectionPath(path: String): String {
            val parts = segments(path)
            require(parts.none { it.isEmpty() } && parts.size % 2 == 1) {
                "Invalid collection reference. Collection references must have an odd number of segments, but $path has ${parts.size}"
            }
            return parts.joinToString("/")
        }

        internal fun checkDocumentPath(path: String): String {
            val parts = segments(path)
            require(parts.none { it.isEmpty() } && parts.size % 2 == 0) {
                "Invalid document reference. Document references must have an even number of segments, but $path has ${parts.size}"
            }
            return parts.joinToString("/")
        }
    }
}
