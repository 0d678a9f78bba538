// Stands in for the imaging library's licence check before saving, which is not in the project. No licence is
// installed: it reports the evaluation state, as the library's own check does, and grants nothing.
package Snow;

class LicenseCheck {
    static void check(Snowbnd snowbnd) {
        System.out.println(snowbnd.eval);
    }
}
