package com.ibm.mm.server.persistence.navigation.model;

import com.ibm.mm.framework.persistence.exceptions.DataBackendException;
import com.ibm.mm.server.persistence.navigation.parser.MyNavigationBean;
import com.ibm.mm.server.persistence.navigation.parser.SharedNavigationBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <h1>Navigation Hierarchy Entity Cache</h1>
 * NavigationHierarchyEntityCache contains objects representing a navigation root
 */
public class NavigationHierarchyEntityCache
{
   private static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft, "
         + ", (C) 5724-U69 Copyright Examplesoft Corp. 2008, 2010 - All Rights reserved."
         + " US Government Users Restricted Rights - Use, duplication or"
         + " disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.";

   private final String rootDir;

   private final String ownerId;

   private final String ownerLoginName;
   /**
    * Object representing the root node for the tree hierarchy denoted by rootDir
    */
   private final CompositeNode root;

   /**
    * Object representing the shared root node for the tree hierarchy denoted by rootDir
    */
   private SharedCompositeRoot sharedRoot = null;

   /**
    * HashMap pointing to all items in the tree, indexed by case-sensitive ID
    */
   private final Map<String, Node> map = new HashMap<String, Node>();

   /**
    * HashMap pointing to all non-shared items in the tree, indexed by location
    */
   private final Map<String, Node> locationMap = new HashMap<String, Node>();

   /**
    * HashMap containing sub-HashMaps pointing to all SharedItems shared with a particular owner, indexed by owner
    */
   private final Map<String, Map<String, Node>> sharedOwnerMap = new HashMap<String, Map<String, Node>>();

   /**
    * HashMap pointing to all SharedItems in the tree, indexed by case-sensitive ID
    */
   private final Map<String, SharedNode> allSharedNodes = new HashMap<String, SharedNode>();

   /**
    * NavigationHierarchyEntityCache Constructor
    *
    * @param bean the MyNavigationBean containing the user's navigation hierarchy
    * @param sharedBean the SharedNavigationBean containing the shared user's hierachies
    * @exception DataBackendException standard DataBackendException
    */
   public NavigationHierarchyEntityCache(String rootDir, String ownerId, String ownerLoginName, MyNavigationBean bean, SharedNavigationBean sharedBean, NavigationHierarchyCache overallCache) throws DataBackendException
   {
      this.rootDir = rootDir;
      this.ownerId = ownerId;
      this.ownerLoginName = ownerLoginName;
      // The root is a copy of the bean's root and is registered before its children, which
      // deepCopy registers as it goes.
      this.root = Factory.createCompositeNode(bean.getRoot());
      this.root.setOwnerId(this.ownerId);
      this.root.setOwnerLoginName(this.ownerLoginName);
      this.root.setRootDir(this.rootDir);
      this.updateInternalMaps(this.root, true);

      this.deepCopy(this.root, bean.getRoot());
      // deepCopy sets sharedRoot only when the bean already holds a SharedCompositeRoot. Otherwise
      // one is appended after the last child: a last ordinal of 1500 gives 2000, and an empty root
      // gives 500.
      if (this.sharedRoot == null)
      {
         this.sharedRoot = Factory.createSharedCompositeRoot();
         this.sharedRoot.setOwnerId(this.ownerId);
         this.sharedRoot.setOwnerLoginName(this.ownerLoginName);
         this.sharedRoot.setRootDir(this.rootDir);
         int ordinal = 500;
         if (this.root.size() > 0)
         {   
            Node _node = this.root.get(this.root.size() - 1);
            ordinal = _node.getOrdinal() + ordinal;
         }
         this.sharedRoot.setOrdinal(ordinal);
         this.root.add(this.sharedRoot);
      }
      // Shared pages come after the shared root exists, since a page without a parent id is placed
      // under it.
      this.deepCopy(sharedBean, overallCache);

      // Runs last, when every node is in the id map, so parent and next ids can resolve.
      this.fixUpHierarchy(this.root);
   }

   /**
    * Copies source children in iteration order and renumbers them 500, 1000, 1500 and so on,
    * ignoring the source ordinals. Each copy is filled recursively, added, then registered; the
    * last SharedCompositeRoot found becomes the shared root.
    */
   private void deepCopy(CompositeNode destination, CompositeNode source) throws DataBackendException{

      int ordinal = 500;
        // loop through source and copy into destination
      for (Node node : source){
         if (node instanceof SharedCompositeRoot){
            SharedCompositeRoot newNode = Factory.createSharedCompositeRoot((SharedCompositeRoot) node);
            newNode.setOwnerId(this.ownerId);
            newNode.setOwnerLoginName(this.ownerLoginName);
            newNode.setRootDir(this.rootDir);
            newNode.setOrdinal(ordinal);
            this.deepCopy(newNode, (SharedCompositeRoot) node);
            destination.add(newNode);
            this.updateInternalMaps(newNode, true);
            this.sharedRoot = newNode;
         }
         else if (node instanceof CompositeNode){
            CompositeNode newNode = Factory.createCompositeNode((CompositeNode) node);
            newNode.setOwnerId(this.ownerId);
            newNode.setOwnerLoginName(this.ownerLoginName);
            newNode.setRootDir(this.rootDir);
            newNode.setOrdinal(ordinal);
            this.deepCopy(newNode, (CompositeNode) node);
            destination.add(newNode);
            this.updateInternalMaps(newNode, true);
         }
         else{
            Node newNode = Factory.createNode(node);
            newNode.setOwnerId(this.ownerId);
            newNode.setOwnerLoginName(this.ownerLoginName);
            newNode.setRootDir(this.rootDir);
            newNode.setOrdinal(ordinal);
            destination.add(newNode);
            this.updateInternalMaps(newNode, true);
         }
         ordinal += 500;
      }
   }
   /**
    * Inserts the shared pages of the SharedNavigationBean into this hierarchy
    *
    * @param sharedBean the SharedNavigationBean containing the shared user's hierachies
    * @param overallCache the cache the shared nodes refer to
    * @exception DataBackendException standard DataBackendException
    */
   private void deepCopy(SharedNavigationBean sharedBean,
         NavigationHierarchyCache overallCache) throws DataBackendException
   {
      // Each shared page becomes a new SharedNode. An unknown parent id yields null, which insert
      // turns into the shared root; an unknown or missing next id appends the page at the end.
      List<SharedNavigationBean.SharedNavigationNode> pages = sharedBean.getPages();
      for (SharedNavigationBean.SharedNavigationNode sharedNavigationNode : pages)
      {
         SharedNode newNode = Factory.createSharedNode(overallCache);
         newNode.setOwnerId(this.ownerId);
         newNode.setOwnerLoginName(this.ownerLoginName);
         newNode.setRootDir(this.rootDir);
         String id = sharedNavigationNode.getPageId();
         // The id must be set before insert, which registers the node under it.
         newNode.setId(id);
         newNode.setUser(sharedNavigationNode.getUser());
         newNode.setGroup(sharedNavigationNode.getGroup());

         Node parentNode = null;
         String parentId = sharedNavigationNode.getParentId();
         if (parentId != null)
         {
            parentNode = this.findById(parentId);
         }
         else
         {
            parentNode = this.getSharedRoot();
         }

         Node nextNode = null;
         String nextId = sharedNavigationNode.getNextId();
         if (nextId != null)
         {
            nextNode = this.findById(nextId);
         }

         this.insert(newNode, parentNode, nextNode);
      }
   }



   /**
    * Internal utility method used to reestablish references to parents and siblings after nodes are
    * copied from their SharedNavigationNode representation
    *
    * @param composite the root of the navigation hierarchy to use for fixing up references
    * @exception DataBackendException standard DataBackendException
    */
   private void fixUpHierarchy(CompositeNode composite) throws DataBackendException
   {
      // Composites are only descended into; leaf nodes, all of which must be InternalNode, are
      // checked for fix-up. Moves are collected first and applied after the loop, because insert
      // detaches nodes from the parent being iterated.
      List<List<Node>> fixUpNodes = new ArrayList<List<Node>>();
      for (int index = 0; index < composite.size(); index++)
      {
         Node node = composite.get(index);

         if (node instanceof CompositeNode)
         {
            this.fixUpHierarchy((CompositeNode) node);
            continue;
         }

         InternalNode iNode = (InternalNode) node;
         if (iNode.needsFixUp())
         {
            Node newParent = this.findById(iNode.getParentId());
            Node newNext = this.findById(iNode.getNextId());
            if (newParent != null)
            {
               List<Node> list = new ArrayList<Node>(3);
               list.add(node);
               list.add(newParent);
               list.add(newNext);
               fixUpNodes.add(list);
            }

            // Marked done even when the parent is unknown, so such a node stays where it is.
            iNode.fixUpDone();
         }
      }

      for (List<Node> current : fixUpNodes)
      {
         // Each entry holds node, parent and next in that order; next may be null.
         assert 3 == current.size();

         Node node = current.get(0);
         Node parent = current.get(1);
         Node next = current.get(2);
         
         // Nodes are looked up again by id because an earlier insert may have replaced a parent
         // with a composite copy, leaving the stored reference detached.
         if (node != null)
            node = this.findById(node.getId());

         if (parent != null)
            parent = this.findById(parent.getId());

         if (next != null)
            next = this.findById(next.getId());

         this.insert(node, parent, next);
      }
   }


   /**
    * updates the navigation model by copying the shared group item nodes not already part of the user model
    * and removing the ones no longer part of the group model
    * @param source (group navigation model)
    * @param groupID the group the nodes are shared by
    * @exception DataBackendException standard DataBackendException
    * @return true if the user model was changed
    */
   public boolean mergeGroupWithUserNodes(NavigationHierarchyEntityCache source, String groupID)
         throws DataBackendException
   {
      // Three passes, all always run: the group's main tree and its shared tree are merged under
      // this user's shared root, then nodes the group no longer has are dropped.
      NavigationHierarchyEntityCache destination = this;
      boolean updated = false;
      boolean temp = NavigationHierarchyEntityCache.internalMergeGroupWithUserNodes(destination.getSharedRoot(), source.getRoot(), destination, source, groupID);
      if(temp)
         updated = true;
      temp = NavigationHierarchyEntityCache.internalMergeGroupWithUserNodes(destination.getSharedRoot(), source.getSharedRoot(), destination, source, groupID);
      if(temp)
         updated = true;

      temp = NavigationHierarchyEntityCache.internalRemoveGroupWithUserNodes(destination, source, groupID);
      if(temp)
         updated = true;
      return updated;
   }

   /**
    * updates the navigation model by removing the nodes shared by the group that are no longer part of the group model
    * @param destination (user navigation model)
    * @param source (group navigation model)
    * @exception DataBackendException standard DataBackendException
    * @return true if any node was removed
    */
   private static boolean internalRemoveGroupWithUserNodes(NavigationHierarchyEntityCache destination, NavigationHierarchyEntityCache source, String groupID) throws DataBackendException
   {
      boolean ret = false;

      // Copied first, because delete updates the owner map whose live values view would otherwise
      // change during the loop.
      List<Node> allNodesSharedByGroup = new ArrayList<Node>(destination.findBySharedOwner(groupID));
      for (Node node : allNodesSharedByGroup)
      {
         if (source.findById(node.getId()) == null)
         {
            // false moves the children of a removed composite up to its parent instead of
            // discarding them.
            destination.delete(node, false);
            ret = true;
         }
      }

      return ret;
   }

   /**
    * updates the navigation model by copying the shared group item nodes not already part of the user model
    * @param destinationParent (destination parent composite node)
    * @param sourceParent (source parent composite node)
    * @param destination (destination navigation hierarchy caching object)
    * @param source (source navigation hierarchy caching object)
    * @exception DataBackendException standard DataBackendException
    * @return true if any node was added
    */
   private static boolean internalMergeGroupWithUserNodes(CompositeNode destinationParent, CompositeNode sourceParent, NavigationHierarchyEntityCache destination, NavigationHierarchyEntityCache source, String groupID)
         throws DataBackendException
   {
      boolean updated = false;
      for (Iterator<Node> pagesInGroup = sourceParent.iterator(); pagesInGroup.hasNext(); )
      {
         Node groupNode = pagesInGroup.next();

         // The group's shared root is merged by the second pass, not as a child here.
         if (groupNode instanceof SharedCompositeRoot)
            continue;

         // Matching is by id only. An existing user node with that id is kept, and it must be
         // composite whenever the group node is, or the cast below fails.
         Node userNode = destination.findById(groupNode.getId());
         if (userNode == null)
         {
            updated = true;
            // A null user with the group id files the copy under groupID in sharedOwnerMap, where
            // the removal pass looks it up.
            userNode = NavigationHierarchyEntityCache.createSharedNode(groupNode, null, groupID);
            // Cleared so insert does not detach the copy from any parent carried over from the
            // group node.
            userNode.setParent(null);
            destination.insert(userNode, destinationParent, null);
         }

         if (groupNode instanceof CompositeNode)
         {
            CompositeNode _destinationParent = (CompositeNode) userNode;
            CompositeNode _sourceParent = (CompositeNode) groupNode;
            boolean temp = NavigationHierarchyEntityCache.internalMergeGroupWithUserNodes(_destinationParent, _sourceParent, destination, source, groupID);
            if(temp)
               updated = temp;
         }
      }

      return updated;
   }

   /**
    * Creates a shared node for internal use
    *
    * @param node (object node to be copied)
    * @return node (the newly create node)
    */
   private static Node createSharedNode(Node node, String user, String group)
   {
      // Composite sources become shared composites so their children can be merged into them.
      if (node instanceof CompositeNode)
         return Factory.createSharedCompositeNode((CompositeNode) node, user, group);
      return Factory.createSharedNode(node, user, group);
   }

   /**
    * Returns the root of this hierarchy
    *
    * @return CompositeNode object representing the root node
    */
   public CompositeNode getRoot()
   {
      return this.root;
   }

   /**
    * Returns the shared root of this hierarchy
    *
    * @return SharedCompositeRoot object representing the shared root node
    */
   public SharedCompositeRoot getSharedRoot()
   {
      return this.sharedRoot;
   }

   /**
    * Returns all shared nodes
    *
    * @return Map object representing all shared nodes
    */
   public Map<String, SharedNode> getAllSharedNodes()
   {
      return this.allSharedNodes;
   }

   /**
    * Update the shared root for a hierarchy
    *
    * @param node object containing the new shared root node
    * @throws DataBackendException
    */
   public void updateSharedRoot(SharedCompositeRoot node) throws DataBackendException
   {
      // Only registers the node in the maps; placing it in the tree is left to the caller.
      this.sharedRoot = node;
      this.updateInternalMaps(this.sharedRoot, true);
   }

   /**
    * Locates an item in the cache based on its case-sensitive ID
    *
    * @param id the case-sensitive ID of the requested node
    * @return Node containing the node
    */
   public Node findById(String id)
   {
      return this.map.get(id);
   }

   /**
    * Locates an item in the cache based on its location
    *
    * @param location the location for the requested node
    * @return Node containing the node
    */
   public Node findByLocation(String location)
   {
      return this.locationMap.get(location);
   }

   /**
    * Locates the first child of the parent whose ordinal is greater than the given one
    *
    * @param parent the parent node
    * @param ordinal the ordinal to compare with
    * @return Node containing the node
    */
   public Node findNextForOrdinal(CompositeNode parent, int ordinal)
   {
      for (Node node : parent)
      {
         int _ordinal = node.getOrdinal();
         if (_ordinal > ordinal)
         {
            return node;
         }
      }
      return null;
   }

   /**
    * Returns all nodes shared with a particular owner
    *
    * @param sharedOwner the owner for which we want to return all shared nodes
    * @return Collection containing all shared items
    */
   public Collection<Node> findBySharedOwner(String sharedOwner)
   {
      // Owners that never had shared nodes give an empty list. Otherwise the result is a live view
      // that changes with later inserts and deletes.
      Map<String, Node> map = this.sharedOwnerMap.get(sharedOwner);
      if (map == null)
         return Collections.EMPTY_LIST;
      return map.values();
   }

   /**
    * Inserts a node in the navigation hierarchy
    *
    * @param newNode the node to be inserted
    * @param _parentNode the parent to be used for the placement of node
    * @param nextNode another node already existant in the navigation hierarchy to be used for placement
    * @return true if a node was transformed between composite and non-composite form
    * @throws DataBackendException
    */
   public boolean insert(Node newNode, Node _parentNode, Node nextNode) throws DataBackendException
   {
      // A null parent means the shared root for SharedNode instances and the root otherwise. A
      // non-composite parent is first replaced by a composite copy, which is why true is returned.
      boolean ret = false;
      if (_parentNode == null)
         _parentNode = (newNode instanceof SharedNode ? this.sharedRoot : this.root);
      CompositeNode parentNode;
      if (!(_parentNode instanceof CompositeNode))
      {
         parentNode = this.transformIntoComposite(_parentNode);
         ret = true;
      }
      else
      {
         parentNode = (CompositeNode) _parentNode;
      }

      // Detached from its old parent before ordinals are computed, so a move within the same
      // parent does not count the node itself.
      CompositeNode tempNode = newNode.getParent();
      if (tempNode != null)
         tempNode.remove(newNode);

      newNode.setOwnerId(this.ownerId);
      newNode.setOwnerLoginName(this.ownerLoginName);
      newNode.setRootDir(this.rootDir);

      // The next node's ordinal is read first, since it is shifted too. Every sibling at or after
      // it moves up by 500 and the new node takes the freed value: siblings 500, 1000, 1500 with
      // next at 1000 become 500, 1500, 2000, and the new node gets 1000.
      if (nextNode != null)
      {
         int nextOrdinal = nextNode.getOrdinal();
         for (int i = parentNode.size() - 1; i >= 0; i--)
         {
            Node _node = parentNode.get(i);
            if (_node.getOrdinal() >= nextOrdinal)
            {
               _node.setOrdinal(_node.getOrdinal() + 500);
            }
         }
         newNode.setOrdinal(nextOrdinal);
         parentNode.add(newNode);
      }
      else
      {
         // Appended after the last child: 1500 gives 2000, and an empty parent gives 500. This
         // assumes the last child holds the largest ordinal.
         int ordinal = 500;
         if (parentNode.size() > 0)
         {
            Node _node = parentNode.get(parentNode.size() - 1);
            ordinal = _node.getOrdinal() + ordinal;
         }
         newNode.setOrdinal(ordinal);
         parentNode.add(newNode);
      }

      // Registers only this node, not its descendants.
      this.updateInternalMaps(newNode, true);

      if (newNode instanceof SharedCompositeRoot)
      {
         this.sharedRoot = (SharedCompositeRoot) newNode;
         this.updateInternalMaps(this.sharedRoot, true);
      }

      // An old parent left empty reverts to a plain node, except the shared root, which stays
      // composite when empty.
      if (tempNode != null)
      {
         if (!SharedCompositeRoot.class.isInstance(tempNode) && tempNode.size() == 0)
         {
            this.transformIntoNonComposite(tempNode);
            ret = true;
         }
      }

      return ret;
   }

   /**
    * Transforms a composite node to a non-composite node
    *
    * @param node the node to be transformed
    * @return newNode the node that replaced node previously in its parent
    * @throws DataBackendException
    */
   public Node transformIntoNonComposite(CompositeNode node) throws DataBackendException
   {
      // Matches the node in its parent by id, not identity, and returns null, changing nothing,
      // when no child has that id.
      Node newNode;
      if (node instanceof SharedNode)
         newNode = Factory.createSharedNode((SharedNode) node);
      else
         newNode = Factory.createNode(node);

      CompositeNode parent = node.getParent();
      for (int i = 0; i < parent.size(); i++)
      {
         Node test = parent.get(i);
         if (test != null && test.getId().equals(node.getId()))
         {
            parent.set(i, newNode);
            // The old entry is removed before the new one is added; both share the id, so the
            // reverse order would drop the replacement.
            this.updateInternalMaps(node, false);
            this.updateInternalMaps(newNode, true);
            return newNode;
         }
      }
      return null;
   }

   /**
    * Deletes a node from the navigation hierarchy
    *
    * @param node node to be deleted
    * @param theWholeTree indicator that the complete sub-tree should be deleted or the children migrated to the parent
    * @throws DataBackendException
    */
   public void delete(Node node, boolean theWholeTree) throws DataBackendException
   {
      // The node must have a parent. Without theWholeTree its children are appended to that parent
      // with new ordinals and stay registered; otherwise every descendant is
      // unregistered.
      if (node instanceof CompositeNode)
      {
         if (!theWholeTree)
         {
            // Need to move all children to parent first
            CompositeNode parent = node.getParent();

            // Children are appended to the parent in their order, each taking the next free ordinal
            CompositeNode _node = (CompositeNode) node;
            while (_node.size() > 0)
            {
               Node node2 = _node.get(0);
               _node.remove(node2);
               node2.setOrdinal(parent.size() > 0 ? parent.get(parent.size() - 1).getOrdinal() + 500 : 500);
               parent.add(node2);
            }
         }
         else
         {
            this._delete((CompositeNode) node);
         }
      }

      node.getParent().remove(node);
      this.updateInternalMaps(node, false);
   }

   /**
    * Deletes complete subtree
    *
    * @param node node with subtree to be deleted
    * @throws DataBackendException
    */
   private void _delete(CompositeNode node) throws DataBackendException
   {
      // Unregisters the descendants but leaves them in the composite, which is dropped along with
      // the node.
      for (Node _node : node)
      {
         if (_node instanceof CompositeNode)
         {
            this._delete((CompositeNode) _node);
         }
         this.updateInternalMaps(_node, false);
      }
   }


   /**
    * Delete all nodes belonging to the source of a group or user from the abstract data model hierarchy
    *
    * @param node parent node
    * @param entityIdentifier the source of the items to be deleted
    * @param deleted the list of resulting deleted items
    * @throws DataBackendException
    * @return deleted the list of resulting deleted items
    */
   public List<Node> deleteOwnedBy(Node node, String entityIdentifier, List<Node> deleted) throws DataBackendException
   {
      // Children are handled before the node itself; a null list means nothing is collected.
      if (node instanceof CompositeNode)
         deleted = this._deleteOwnedBy((CompositeNode) node, entityIdentifier, deleted);

      deleted = this._deleteOwnedBy_Single(node, entityIdentifier, deleted);

      return deleted;
   }

   /**
    * Delete all nodes belonging to the source of a group or user from the abstract data model hierarchy
    *
    * @param node parent node
    * @param entityIdentifier the source of the items to be deleted
    * @param deleted the list of resulting deleted items
    * @throws DataBackendException
    * @return deleted the list of resulting deleted items
    */
   private List<Node> _deleteOwnedBy(CompositeNode node, String entityIdentifier, List<Node> deleted)
         throws DataBackendException
   {
      // Iterate backwards, as children may be removed while looping
      for (int i = node.size() - 1; i >= 0; i--)
      {
         Node _node = node.get(i);
         if (_node instanceof CompositeNode)
            deleted = this._deleteOwnedBy((CompositeNode) _node, entityIdentifier, deleted);

         // A removed child's children are appended to this node beyond index i, so they are not
         // visited twice; the recursive call has already handled them.
         deleted = this._deleteOwnedBy_Single(_node, entityIdentifier, deleted);
      }
      return deleted;
   }


   /**
    * Delete a single node. Subsequently reposition the child nodes to the parent.
    *
    * @param _node node to delete
    * @param entityIdentifier the source of the items to be deleted
    * @param deleted the list of resulting deleted items
    * @throws DataBackendException
    * @return deleted the list of resulting deleted items
    */
   private List<Node> _deleteOwnedBy_Single(Node _node, String entityIdentifier, List<Node> deleted)
         throws DataBackendException
   {
      // Shared nodes are never deleted here, whoever they belong to.
      if (_node instanceof SharedNode)
         return deleted;

      if (!_node.getOwnerId().equals(entityIdentifier))
         return deleted;

      CompositeNode parent = _node.getParent();
      parent.remove(_node);
      if (deleted != null)
         deleted.add(_node);
      this.updateInternalMaps(_node, false);

      // The moved children keep their map entries and, each taking the next free ordinal, land
      // after the parent's existing children.
      if (_node instanceof CompositeNode)
      {
         for (Iterator<Node> __node = ((CompositeNode) _node).iterator(); __node.hasNext(); )
         {
            Node child = __node.next();
            child.setOrdinal(parent.size() > 0 ? parent.get(parent.size() - 1).getOrdinal() + 500 : 500);
            parent.add(child);
         }
      }

      return deleted;
   }


   /**
    * Flatten everything contained in the given subtree to the shared root.
    *
    * @param node parent subtree node
    * @throws DataBackendException
    */
   public void flatten(Node node) throws DataBackendException
   {
      // The given node stays in place while everything below it is appended to the shared root, a
      // composite's children before the composite itself. Emptied composites revert to plain nodes
      // through insert.
      if (node instanceof CompositeNode)
         this._flatten((CompositeNode) node);
   }

   /**
    * Flatten everything contained in the given subtree to the shared root.
    *
    * @param node parent subtree node
    * @throws DataBackendException
    */
   private void _flatten(CompositeNode node) throws DataBackendException
   {
      // Iterate backwards, as children are moved while looping
      for (int i = node.size() - 1; i >= 0; i--)
      {
         Node _node = node.get(i);
         if (_node instanceof CompositeNode)
            this._flatten((CompositeNode) _node);
         this.insert(node.get(i), this.getSharedRoot(), null);
      }
   }

   /**
    * Transforms a non-composite node to a composite node
    *
    * @param node the node to be transformed
    * @return newNode the node that replaced node previously in its parent
    * @throws DataBackendException
    */
   public CompositeNode transformIntoComposite(Node node) throws DataBackendException
   {
      CompositeNode newNode;
      if (node instanceof SharedNode)
         newNode = Factory.createSharedCompositeNode((SharedNode) node);
      else
         newNode = Factory.createCompositeNode(node);

      // The replacement takes the old node's position, so the node must have a parent. The id
      // entry is replaced because updateInternalMaps removes by id first.
      int index = node.getParent().indexOf(node);
      node.getParent().set(index, newNode);

      this.updateInternalMaps(newNode, true);

      return newNode;
   }

   /**
    * Update the internal maps tracking the items in the navigation hierarchy
    *
    * @param node the node to be updated
    * @param add indicator if a insert or remove operation is performed
    * @throws DataBackendException
    */
   private void updateInternalMaps(Node node, boolean add) throws DataBackendException
   {

      // Removing by id first makes add a replace, so the latest object for an id wins. Non-shared
      // nodes are also keyed by location; shared ones by id in allSharedNodes and by owner in
      // sharedOwnerMap.
      this.map.remove(node.getId());
      if (add)
         this.map.put(node.getId(), node);

      if (!(node instanceof SharedNode))
      {
         this.locationMap.remove(node.getLocation());
         if (add)
            this.locationMap.put(node.getLocation(), node);
      }
      else
      {
         SharedNode snode = (SharedNode) node;
         this.allSharedNodes.remove(snode.getId());
         if (add)
            this.allSharedNodes.put(snode.getId(), snode);
         // The user takes precedence over the group; an empty owner map is created even on
         // removal.
         String entity = (snode.getUser() != null ? snode.getUser() : snode.getGroup());
         Map<String, Node> list = this.sharedOwnerMap.get(entity);
         if (list == null)
         {
            list = new HashMap<String, Node>();
            this.sharedOwnerMap.put(entity, list);
         }
         list.remove(node.getId());
         if (add)
            list.put(node.getId(), node);
      }
   }

}
