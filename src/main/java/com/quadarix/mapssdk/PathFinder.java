/*
 * Runs a Dijkstra shortest-path search over routing graphs that the static load() first turns into
 * linked NodeData and EdgeData objects per graph id. If load() has not run, or the graph id is
 * unknown, the constructor returns early and nodeStates stays null. Otherwise each constructor
 * call searches from one start node and leaves in nodeStates every reached node's cost and
 * predecessor, which can be followed back to startNodeId. Edge cost is distance over a
 * highway-type speed, plus fixed penalties and wait times, and vehicle-access restrictions prune
 * nodes and edges.
 */
package com.quadarix.mapssdk;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.PriorityQueue;

public final class PathFinder
{
	public static final String						TAG						= "cf";

	private static GraphCollection					graphCollection;

	/**
	 * Per graph id, the NodeData indexed by node index as built by load(); an index that no edge
	 * touches stays null.
	 */
	private static HashMap<String, NodeData[]>		nodesByGraph;
	private static HashMap<String, EdgeData[]>		edgesByGraph;
	private static HashMap<String, List<NodeData>>	nodeListsByGraph;
	/**
	 * Extra edges and nodes keyed by ids at or above the base array lengths; every lookup for an
	 * id past those arrays reads from here.
	 */
	private static HashMap<String, SparseArray<EdgeData>> sparseEdgesByGraph = new HashMap< String, SparseArray<EdgeData>>();
	private static HashMap<String, SparseArray<NodeData>> sparseNodesByGraph = new HashMap< String, SparseArray<NodeData>>();

	private long searchCounter;

	private static boolean							initialized				= false;

	//region Dijkstra State
	public PathNode[]		nodeStates		= null;
	public int				startNodeId		= -1;
	//endregion

	private static int compareCost( PathNode n1, PathNode n2 )
	{
		return Double.compare( n1.distance, n2.distance );
	}

	/**
	 * Ids at or past numEdges take their highway type from the sparse extras, and lower ids take
	 * the graph's mapped edge value.
	 */
	private static String getHighway( int edgeId, RouteGraph routeGraph, int numEdges, SparseArray<EdgeData> sparseEdges )
	{
		if ( edgeId >= numEdges )
		{
			return sparseEdges.get( edgeId ).highway;
		}
		else
		{
			return routeGraph.getEdgeMappedValue( edgeId );
		}
	}

	/**
	 * Same split for nodes; the result is null for a base index no edge touched, or for a sparse
	 * id with no entry.
	 */
	private static NodeData getNode( NodeData[] initialNodes, SparseArray<NodeData> sparseNodes, int numNodes, int nodeId )
	{
		if ( nodeId >= numNodes )
		{
			return sparseNodes.get( nodeId );
		}
		else
		{
			return initialNodes[nodeId];
		}
	}

	public PathFinder( int startId, String graphId, List<String> routePreferences, List<String> vehicleAccess )
	{
		final GraphCollection collection = PathFinder.graphCollection;

		if ( ! initialized )
		{
			return;
		}

		if ( nodesByGraph.containsKey( graphId ) == false || collection == null )
		{
			return;
		}

		EdgeData[] edges = edgesByGraph.get( graphId );
        NodeData[] nodes = PathFinder.nodesByGraph.get( graphId );
		SparseArray<EdgeData> sparseEdges = sparseEdgesByGraph.get(graphId);
		SparseArray<NodeData> sparseNodes = sparseNodesByGraph.get(graphId);

		int initialNumNodes = nodes.length;
		int initialNumEdges = edges.length;
		// Sparse node ids must fall between nodes.length and total-1, because neighbour ids index
		// nodeDistances directly; for example, 100 base nodes and 3 sparse ones give slots 0..102.
		int totalNumNodes = nodes.length + (sparseNodes == null ? 0 : sparseNodes.size());
		PathNode[] nodeDistances = new PathNode[totalNumNodes];

        RouteGraph routeGraph = collection.getGraph(graphId);

		PriorityQueue<PathNode> unvisited = new PriorityQueue<>( 128, ( x, y ) -> compareCost( x, y ) );
		searchCounter = 0;
		nodeStates = nodeDistances;
		startNodeId = startId;

		for ( int i = 0; i < totalNumNodes; i++ )
		{
			nodeDistances[i] = new PathNode();
			nodeDistances[i].nodeIndex = i;
			nodeDistances[i].fromNode = getNode(nodes, sparseNodes, initialNumNodes, i);
		}

		// True when the preference list contains "steps"; it decides which of the two 300-unit
		// penalties below applies.
		boolean preferStairs = routePreferences.indexOf( "steps" ) >= 0;
		PathNode startNode = nodeDistances[startId];
		startNode.distance = 0;
		startNode.fromIndex = startId;
		unvisited.add( startNode );

		// Start algorithm
		for ( int q=0; q<totalNumNodes && unvisited.size() != 0; q++ )
		{
			// Each pass settles the cheapest queued node. Capping passes at totalNumNodes loses
			// nothing, since a node is queued at most once at a time and is never queued again
			// once settled.
			PathNode currentNode = unvisited.poll();
			int currentIndex = currentNode != null ? currentNode.nodeIndex : -1;

			boolean breakLoop = currentIndex < 0 || nodeDistances[currentIndex].distance == Double.MAX_VALUE;
			if ( breakLoop ) {
				break;
			}

			nodeDistances[currentIndex].visited = true;

			NodeData node = getNode(nodes, sparseNodes, initialNumNodes, currentIndex);
			if ( node == null ) {
				continue;
			}

			int numNeighbours = node.toNodesIds.size();

			for (int i=0; i<numNeighbours; i++)
			{
				int neighbourNodeId = node.toNodesIds.get( i );
				int edgeId = node.viaEdgesIds.get( i );

				PathNode neighbourNode = nodeDistances[neighbourNodeId];
				int neighbourNodeIndex = neighbourNode.nodeIndex;
				// A restricted base node is marked visited, so no edge relaxes it for the rest of
				// this search; sparse nodes skip the check.
				boolean isRestricted = neighbourNodeIndex < initialNumNodes && routeGraph.isNodeRestricted( neighbourNodeIndex, vehicleAccess );
				if ( isRestricted )
				{
					neighbourNode.visited = true;
				}

				// Sparse edges can always be traversed; base edges are checked against the vehicle
				// access list.
				boolean canTraverse = edgeId >= initialNumEdges || !routeGraph.isEdgeRestricted( edgeId, vehicleAccess );
				if ( ! canTraverse )
				{
					continue;
				}

				double edgeDistance = (edgeId >= initialNumEdges) ? (double) sparseEdges.get(edgeId).distance : routeGraph.getEdgeDistance( edgeId );
				String highway = getHighway( edgeId, routeGraph, initialNumEdges, sparseEdges );
				final double baseSpeed = 1.0;
				double edgeSpeed = Highway.toSpeed( getHighway( edgeId, routeGraph, initialNumEdges, sparseEdges ) ) * baseSpeed;
				// The weight is distance over speed; for example, 30 over a speed of 1.5 gives 20.
				double edgeWeight = edgeDistance / edgeSpeed;

				int nodeWaittime = neighbourNodeId >= initialNumNodes ? sparseNodes.get(neighbourNodeId).waitTime : routeGraph.getNodeWaitTime(neighbourNodeId);
				int edgeWaittime = edgeId >= initialNumEdges     ? sparseEdges.get(edgeId).waittime : routeGraph.getEdgeWaitTime(edgeId);
				// The wait times of the entered node and of the edge are added together, each read
				// from the sparse extras when its id is past the base arrays.
				int waitTime = nodeWaittime + edgeWaittime;

				String nodeTypeValue = "";
				// Only base nodes carry a barrier value; sparse neighbours keep the empty string
				// and get no gate penalty.
				if ( neighbourNodeId < initialNumNodes)
				{
					PropertyValues mapping = routeGraph.nodeMapping;
					int barrierIndex = routeGraph.getBarrierIndex();
					String[] values = mapping.values[barrierIndex];
					if ( values.length > 0 )
					{
						// The node's row stores, at the barrier index plus 3, the index into this
						// barrier's value list.
						nodeTypeValue = values[routeGraph.nodeData[neighbourNodeId][routeGraph.getBarrierIndex() + 3]];
					}
					else
					{
						nodeTypeValue = "";
					}
				}

				if ( nodeTypeValue.equals( "gate" ) )
				{
					// Worked example: a 10-unit edge at speed 1 into a gate, with a total wait
					// time of 3, weighs 10 + 2 + 3 = 15.
					edgeWeight += 2d;
				}
				else if ( nodeTypeValue.equals( "gateElevator") )
				{
					edgeWeight += 20d;
				}

				// With "steps" in the preferences, steps edges take +300; without it, wheelchair
				// lifts and ramps take +300 instead.
				if ( preferStairs && highway.equals( "steps" ) )
				{
					edgeWeight += 300d;
				}

				if ( ! preferStairs && (highway.equals( "wheelchairlift" ) || highway.equals("wheelchairramp") ) )
				{
					edgeWeight += 300d;
				}

				if ( waitTime > 0 )
				{
					edgeWeight += waitTime;
				}

				if ( neighbourNode.visited == false && neighbourNode.distance > currentNode.distance + edgeWeight )
				{
					neighbourNode.distance = currentNode.distance + edgeWeight;
					// fromIndex records the predecessor, toIndex and viaEdge record the edge
					// taken, and toNode also holds the predecessor's NodeData.
					neighbourNode.fromIndex = currentIndex;
					neighbourNode.toNode = getNode(nodes, sparseNodes, initialNumNodes, currentIndex);
					neighbourNode.toIndex = edgeId;
					neighbourNode.viaEdge = edgeId >= initialNumEdges ? sparseEdges.get(edgeId) : edges[edgeId];

					// This keeps each node in the queue at most once and re-inserts it so the queue
					// reorders by the new distance. remove() scans the queue linearly.
					unvisited.remove( neighbourNode );
					unvisited.add( neighbourNode );
				}
			}
		}
	}

	public static EdgeData[] getEdges( String graphId )
	{
		// Returns null for an unknown graph id; if load() never ran, the map is still null and
		// this throws NullPointerException.
		return edgesByGraph.get( graphId );
	}

	/**
	 * Rebuilds the three per-graph maps from scratch, so a graph missing from the new collection
	 * disappears; the sparse maps keep their contents.
	 */
	public static void load( GraphCollection graphCollection )
	{
		PathFinder.graphCollection = graphCollection;
		RouteGraph[] graphs = graphCollection.graphs;

		// Create Hashmaps of graphIds
		int capacity = graphs != null ? graphs.length : 0;
		nodesByGraph = new HashMap<>( capacity );
		edgesByGraph = new HashMap<>( capacity );
		nodeListsByGraph = new HashMap<>( );

		if (graphs != null)
		{
			for (RouteGraph g : graphs)
			{
				NodeData[] nodes = new NodeData[g.nodeData.length];
				EdgeData[] edges = new EdgeData[g.edgeData.length];
				List<NodeData> labeledNodes = new ArrayList<>();

				for (int edge = 0, edgeCount = g.edgeData.length; edge < edgeCount; edge++)
				{
					// Row 0 of an edge is its ordered list of node indices; row 1 holds its mapped
					// property indices, read here at the context slot.
					final int[] graphNodes = g.edgeData[edge][0];
					edges[edge] = new EdgeData();
					edges[edge].nodes = new NodeData[graphNodes.length];
					edges[edge].edgeId = edge;
					edges[edge].context = g.edgeMapping.values[g.getContextIndex()][g.edgeData[edge][1][g.getContextIndex()]];
					edges[edge].restrictions = g.getEdgeRestrictions(edge);
					edges[edge].distance = g.getEdgeDistance(edge);
					edges[edge].highway = g.getEdgeMappedValue(edge);
					edges[edge].waittime = g.getEdgeWaitTime(edge);

					// Walks consecutive pairs, so an edge with n nodes makes n-1 links; a
					// single-node edge makes none and leaves its nodes slot null.
					for (int j = 0, size = graphNodes.length - 1; j < size; j++)
					{
						final int currentNodeIdx = graphNodes[ j ];
						final int nextNodeIdx = graphNodes[ j + 1 ];

						NodeData current = nodes[currentNodeIdx];
						if (current == null)
						{
							current = new NodeData();
							nodes[currentNodeIdx] = current;
						}
						current.nodeId = currentNodeIdx;
						current.boundaryValue = g.getNodeMappedValue(currentNodeIdx);
						current.boundary = g.getBoundaryValue(currentNodeIdx);
						current.restrictions = g.getNodeRestrictions(currentNodeIdx);
						current.waitTime = g.getNodeWaitTime(currentNodeIdx);
						current.coordinate = g.getCoordinate(currentNodeIdx);
						current.allowPathOptimization = g.isNodeMutable(currentNodeIdx);
						// Adjacency is added in both directions under the same edge id, so every
						// link is two-way and a node inside a long edge gets one entry toward each
						// side.
						current.toNodesIds.add(nextNodeIdx);
						current.viaEdgesIds.add(edge);




						if (current.hasBoundary())
						{
							current.labels = g.getNodeLabels(currentNodeIdx);
							// The same NodeData object is reused for every link, so this check
							// stops a node met in several links from being listed again.
							if ( labeledNodes.contains(current) == false ) {
								labeledNodes.add(current);
							}
						}

						edges[edge].nodes[j] = current;

						NodeData next = nodes[nextNodeIdx];
						if (next == null)
						{
							next = new NodeData();
							nodes[nextNodeIdx] = next;
						}
						next.nodeId = nextNodeIdx;
						next.boundaryValue = g.getNodeMappedValue(nextNodeIdx);
						next.boundary = g.getBoundaryValue(nextNodeIdx);
						next.restrictions = g.getNodeRestrictions(nextNodeIdx);
						next.waitTime = g.getNodeWaitTime(nextNodeIdx);
						next.coordinate = g.getCoordinate(nextNodeIdx);
						next.allowPathOptimization = g.isNodeMutable(nextNodeIdx);
						next.toNodesIds.add(currentNodeIdx);
						next.viaEdgesIds.add(edge);


						if (next.hasBoundary() )
						{
							next.labels = g.getNodeLabels(nextNodeIdx);
							if ( labeledNodes.contains(next) == false ) {
								labeledNodes.add(next);
							}
						}
						edges[edge].nodes[j + 1] = next;

						current.edgesList.add(edges[edge]);
						next.edgesList.add(edges[edge]);
					}
				}

				nodeListsByGraph.put( g.graphId, labeledNodes );
				nodesByGraph.put(g.graphId, nodes);
				edgesByGraph.put(g.graphId, edges);
			}

		}

		initialized = true;
	}

	public static HashMap<String, NodeData[]> getNodesByGraph()
	{
		return nodesByGraph;
	}

	public static List<NodeData> getNodeList( String graphId )
	{
		return nodeListsByGraph.get(graphId);
	}
}
