// Stand-in for the MySnack library's Icon: the two icons the app picks from.
package lucifer.org.snackbartest;

public enum Icon {
    ERROR,
    SUCCESS
}
