package com.gardetix.jellyfish.user;

/**
 * This interface is used by a number of other, supporting, features in Jellyfish.
 * Examples of such include search pipeline caching and search logging features.
 * <p>
 * When using the SearchUserSetterFeature to provide a query object with a SearchUser
 * object, the request parameter name to search for can be specified as
 * such:
 * <pre>{@code
 * <bean id="userSet" class="com.gardetix.jellyfish.user.SearchUserSetterFeature">
 *   <property name="userParamName" value="user"/>
 * </bean>
 * }</pre>
 * This will result in the {@link SearchUserSetterFeature} bean looking for a request parameter
 * called "user" and setting its contents as the search user, when building the query object
 *
 */
public interface SearchUser {
    /**
     * Read by supporting features such as search pipeline caching and search logging.
     * SearchUserSetterFeature attaches a user only when its request parameter is present.
     */
    String getUsername();

    void setUsername(String username);
}
