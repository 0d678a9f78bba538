// Stands in for the imaging library's class anchor of the PDF renderer's state, which is not in the project.
package Snow;

class ClassAnchor {
}
