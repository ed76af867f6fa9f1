package com.gardetix.jellyfish.user;

import com.gardetix.jellyfish.core.Query;
import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.features.QueryModifier;

/**
 * {@link QueryModifier} feature class that will set the user name for a {@link com.gardetix.jellyfish.core.Query}
 * based on a specific request parameter from the {@link SearchParameters}, given to the feature
 * at pipeline building time.
 * <p>
 * The name of the request parameter to extract the user name from is "user" by
 * default, but can be modified by chaning the value of the userParamName property.
 * In the bean definition in the XML file, this would look like this:
 * <pre>{@code
 * <bean id="..." class="com.gardetix.jellyfish.user.SearchUserSetterFeature">
 *   <property name="userParamName" value="..."/>
 * </bean>
 * }</pre>
 *
 */
public class SearchUserSetterFeature implements QueryModifier<Query> {

    private String userParamName = "user";

    public void modifyQuery(Query query, SearchParameters params) {
        // Only the first value counts when the parameter is repeated.
        String input = params.getFirst(userParamName);
        // When the parameter is absent, the query's existing user is left unchanged rather than
        // cleared.
        if (input != null)
            query.setUser(new SearchUserImpl(input));
    }

    /**
     * A name that requests never carry means no user is ever set.
     */
    public void setUserParamName(String userParamName) {
        this.userParamName = userParamName;
    }
}
