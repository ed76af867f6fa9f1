package com.gardetix.jellyfish.spring;

import com.gardetix.jellyfish.core.AbstractSearchClientFactory;
import com.gardetix.jellyfish.core.ClientException;
import com.gardetix.jellyfish.core.ClientInitActions;
import com.gardetix.jellyfish.core.Query;
import com.gardetix.jellyfish.core.QueryResult;
import com.gardetix.jellyfish.core.SearchClient;
import com.gardetix.jellyfish.core.SearchConfiguration;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * This should not be used unless you are sure you really need spring context!
 *
 *
 */
@Deprecated
public class SpringSearchClientFactory extends AbstractSearchClientFactory<SearchClient,SearchConfiguration> implements ApplicationContextAware {
	/**
	 * These fields are static, so every instance and every static getSpringSearchClient call
	 * shares one context and one default client name.
	 */
	private static ApplicationContext ac = null;
	private static Logger log = LoggerFactory.getLogger(SpringSearchClientFactory.class);
	/**
	 * setApplicationContext replaces this with the Spring-created bean, so after startup
	 * getInstance returns that bean.
	 */
	private static SpringSearchClientFactory singleton = null;
	private static String defaultClient = null;

	/**
	 * Before Spring sets the context, this creates a plain instance. Lookups through it throw
	 * NullPointerException until the shared context is set.
	 */
	public static SpringSearchClientFactory getInstance() {
		if(singleton == null) {
			singleton = new SpringSearchClientFactory();
		}
		return singleton;
	}

	/**
	 * @see SpringSearchClientFactory#getSearchClient(String)
	 */
	public static SearchClient<Query,QueryResult,SearchConfiguration> getSpringSearchClient(String name) {
		return SpringSearchClientFactory.getInstance().getSearchClient(name);
	}
	/**
	 * @see SpringSearchClientFactory#getSearchClient(String,ClientInitActions)
	 */
	public static SearchClient<Query,QueryResult,SearchConfiguration> getSpringSearchClient(String name,ClientInitActions actions) throws ClientException {
		return SpringSearchClientFactory.getInstance().getSearchClient(name,actions);
	}

	/**
	 * @see SpringSearchClientFactory#getSearchClient()
	 */
	public static SearchClient<Query,QueryResult,SearchConfiguration> getSpringSearchClient() {
		// The named default client takes priority when setDefaultClient has been called. Otherwise
		// the lookup falls back to the no-name variant.
		if(defaultClient != null) {
			return SpringSearchClientFactory.getInstance().getSearchClient(defaultClient);
		}
		return SpringSearchClientFactory.getInstance().getSearchClient();
	}
	/**
	 * @see SpringSearchClientFactory#getSearchClient(ClientInitActions)
	 */
	public static SearchClient<Query,QueryResult,SearchConfiguration> getSpringSearchClient(ClientInitActions actions) throws ClientException {
		return SpringSearchClientFactory.getInstance().getSearchClient(actions);
	}


	/**
	 * The constructor is private so that non-Spring code goes through getInstance. Spring still
	 * creates the bean by reflection.
	 */
	private SpringSearchClientFactory() {
	}

	/**
	 * Used by Spring
	 */
	@Override
	public void setApplicationContext(ApplicationContext ac) throws BeansException {
		// The context is stored statically so that static lookups can reach it. Registering this
		// bean as the singleton makes getInstance return the configured instance.
		SpringSearchClientFactory.ac = ac;
		singleton = this;
	}


	/**
	 * Will fetch the {@link SearchClient} bean from the Spring Container by its type.
	 *
	 * You do only want to configure one single SearchClient per application. If
	 * you seek another needs you should take the path of configuring more than one
	 * SpringSearchClientFactory. 
	 *
	 * @return A SearchClient bean
	 * @throws ClientException If the init actions fail for the search client.
	 * @throws NullPointerException if the Spring Context has not been set up correctly
	 *
	 * @see SearchClient#isAvailable()
	 * @see SearchClient#setup(SearchConfiguration)
	 * @see {@link ClientInitActions}
	 */
	@Override
	public SearchClient getSearchClient(ClientInitActions actions) throws ClientException {
		// Throwing a logged NullPointerException with a setup hint makes a missing Spring
		// configuration obvious, instead of failing inside getBean.
		if(ac == null) {
			String er = "You need to configure a SpringSearchClientFactory.class in your spring context to use this method.";
			NullPointerException ex = new NullPointerException(er);
			log.error(er,ex);
			throw ex;
		}
		// A lookup by type fails in Spring when the context holds no SearchClient bean or more
		// than one.
		SearchClient out = ac.getBean(SearchClient.class);
		// Init actions run before the client is returned. Per the contract, their failure surfaces
		// as ClientException.
		runInitActions(out,actions);
		return out;
	}
	/**
	 * Will fetch a {@link SearchClient} bean from the Spring Container without
	 * setting it up or checking its availability. If a {@link ClientException}
	 * occurs, null will be returned.
	 *
	 * Recommended way of using this is with
	 * <blockquote><pre>
	 * {@code
	 *     ...setDefaultClient("yourDefaultWebSearchClient");
	 * }
	 * </pre></blockquote>
	 * in a @PostConstruct, in the beginning of the application scope, to populate
	 * @see SpringSearchClientFactory#getInstance().getSearchClient()
	 * @see SpringSearchClientFactory#getInstance().getSearchClient(String)
	 * with a good default.
	 *
	 * @param name A String describing the SearchClient bean in your context
	 * @return A SearchClient bean
	 * @see SearchClient#isAvailable()
	 */
	public SearchClient getSearchClient(String name) {
		// Any ClientException becomes a null return, so callers of this overload must check for
		// null.
		try {
			return getSearchClient(name, ClientInitActions.NO_INIT_DO_NOT_CHECK_AVAILABILITY);
		} catch (ClientException e) {
			return null;
		}
	}
	/**
	 * Will fetch a {@link SearchClient} bean from the Spring Container.
	 *
	 * @param name A String describing the SearchClient bean in your context
	 * @param actions a {@link ClientInitActions} specifying if you want this client to
	 *   be tested and/or set up before being returned.
	 * @return A SearchClient bean
	 * @throws ClientException If the init actions fail for the search client.
	 * @throws NullPointerException if the Spring Context has not been set up correctly
	 *
	 * @see SearchClient#isAvailable()
	 * @see SearchClient#setup(SearchConfiguration)
	 */
	public SearchClient getSearchClient(String name,ClientInitActions actions) throws ClientException {
		if(ac == null) {
			String er = "You need to configure a SpringSearchClientFactory.class in your spring context to use this method.";
			NullPointerException ex = new NullPointerException(er);
			log.error(er,ex);
			throw ex;
		}
		// A lookup by name fails when no bean has that name. The cast throws ClassCastException
		// when the bean is not a SearchClient.
		SearchClient out = (SearchClient) ac.getBean(name);
		runInitActions(out,actions);
		return out;
	}

	/**
	 * Tell which SearchClient the method getSpringSearchClient() should return.
	 *
	 * The recommended way of using SpringSearchClientFactory.class is to set this in a @PostConstruct in your application
	 * scope.
	 * <blockquote><pre>
	 * {@code
	 *     ...setDefaultClient("yourDefaultWebSearchClient");
	 * }
	 * </pre></blockquote>
	 * @param defaultClient
	 */
	public void setDefaultClient(String defaultClient) {
		// This writes a static field, so the default affects every caller, whichever instance it
		// is set on.
		SpringSearchClientFactory.defaultClient = defaultClient;
	}

}
