// The methods that the catalog tree page of HtmlTreeServlet (/htmlcatalogtree.html) calls.
// A catalog or category is selected in the session by the command applet (CommandApplet) of the frame
// "commandFrame": its SelectHtmlNodeCommand goes to the command servlet (/commands). The link clicked then
// loads the tree again, which shows the selected node and switches the notebook frame to its page.

// The language folder of the frameset that holds the tree, e.g. "lang/en/"
var langPath = (/lang\/[^\/]+\//.exec(parent.location.pathname) || ["lang/en/"])[0];

// The notebook's pages for the catalog list, a catalog and a category, as the tree applet (IkfTree) shows them
var welcomePage = langPath + "welcome.html";
var catalogPage = "monitor?activity=evaluation";
var categoryPage = langPath + "catalog/category/f_trainDocs.html";

// The command frame's pages for the catalog list, a catalog and a category: this web app has none
var rootCommandsPage = null;
var catalogCommandsPage = null;
var categoryCommandsPage = null;

// Shows the page in the frame, unless the frame or the page is missing or the frame shows it already
function switchPageContent(frame, page)
{
  if (frame == null || page == null)
    return;
  var link = document.createElement("a");
  link.href = page;
  if (frame.location.href != link.href)
    frame.location.href = link.href;
}

// The command applet of the command frame, or null
function commandApplet()
{
  var frame = parent.commandFrame;
  if (frame == null || frame.document.applets.length == 0)
    return null;
  return frame.document.applets[0];
}

// Makes the catalog (and the category of the path, if given) the session's working node; a node that no longer
// exists gives the command's message
function selectNode(catalogName, categoryPath)
{
  var applet = commandApplet();
  if (applet == null)
    return;
  var command = applet.getSelectHtmlNodeCommand();
  command.setCatalogNameParam(catalogName);
  command.setCategoryPathStringParam(categoryPath);
  command = applet.executeCommand(command);
  if (!command.isSuccess())
    alert(command.getMessage());
  applet.returnCommand(command);
}

function selectCatalog(catalogName)
{
  selectNode(catalogName, null);
}

function selectCategory(catalogName, categoryPath)
{
  selectNode(catalogName, categoryPath);
}

// The working node stays as it is: the link loads the tree again
function reloadCatalogTree()
{
}
