/*
 * Results a permission sheet reports; allowing is the only case.
 */
package app.micpermission

sealed class PermissionResult {
    data object AllowPermission : PermissionResult()
}
