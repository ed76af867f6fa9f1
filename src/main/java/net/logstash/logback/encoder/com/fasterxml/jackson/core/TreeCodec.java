package net.logstash.logback.encoder.com.fasterxml.jackson.core;

import java.io.IOException;

/**
 * Abstract class that defines the interface that {@link ObjectCodec}
 * uses for operations that need to interact between streaming
 * API ({@link JsonParser}, {@link JsonGenerator}) and
 * Tree Model nodes (instances of {@link TreeNode}).
 * This separation between classes is needed to allow Tree Model
 * to be in different Maven artifact (and can thus be optional).
 */
public abstract class TreeCodec
{
    /*
    /**********************************************************************
    /* Methods for converting Tree Model nodes into JSON via streaming
    /**********************************************************************
     */

    /**
     * Method for serializing given tree, using specified generator,
     * as JSON output.
     */
    public abstract void writeTree(JsonGenerator jgen, TreeNode tree) throws IOException, JsonProcessingException;

    /*
    /**********************************************************************
    /* Methods for constructing Tree Model instances
    /**********************************************************************
     */

    /**
     * Method for constructing a {@link TreeNode} that contains JSON Array
     * values.
     * Actual node type depends on concrete model implementation.
     */
    public abstract TreeNode createArrayNode();

    /**
     * Method for constructing a {@link TreeNode} that represents
     * JSON Object values.
     * Actual node type depends on concrete model implementation.
     */
    public abstract TreeNode createObjectNode();
    
    /*
    /**********************************************************************
    /* Methods for converting Trees into stream of tokens
    /**********************************************************************
     */

    /**
     * Method that will construct a {@link JsonParser} instance that
     * exposes contents of given {@link TreeNode}
     * via {@link JsonParser} interface.
     * 
     * @param n Root node of tree that contents should be exposed via parser
     * 
     * @return Parser constructed
     */
    public abstract JsonParser treeAsTokens(TreeNode n);
    
    /*
    /**********************************************************************
    /* Methods for converting between streams of tokens and trees
    /**********************************************************************
     */

    /**
     * Method to deserialize JSON content read from given parser
     * as a tree of {@link TreeNode} instances.
     */
    public abstract <T extends TreeNode> T readTree(JsonParser jp) throws IOException, JsonProcessingException;
}
