// Stand-in for Firebase Cloud Firestore's @DocumentId (not served by any registry here): a String
// field so marked is filled from the document id by toObject() and is not written by set().
package com.google.firebase.firestore

@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class DocumentId
