/*
 * Three actions on signatures: add a sign, add a sticker, delete.
 */
package app.model2;

public enum SignatureAction {

    ADD_SIGN,

    ADD_STICKER,

    DELETE
}
