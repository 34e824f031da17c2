/*
 * Pairs a fixed title with message text that can be changed later.
 */
package app.model

data class MessagesModel(val title:String,var message:String){
}
