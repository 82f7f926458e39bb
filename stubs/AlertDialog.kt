// Stand-in for appcompat-v7's AlertDialog, which is served only as an AAR that Maven puts on no class path.
package android.support.v7.app

/**
 * Maps the name onto the framework dialog instead of appcompat's own class.
 */
typealias AlertDialog = android.app.AlertDialog
