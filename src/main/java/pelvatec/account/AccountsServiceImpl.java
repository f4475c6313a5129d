/*
 * Fetches account data from a remote HTTP service whose base URL comes from configuration, with a
 * fixed path appended for each call. Both public methods go through getAndParse, which sends a GET
 * and converts the JSON body into the requested DTO class using one shared ObjectMapper. As a
 * Guice singleton, one instance and its client serve all callers.
 */
package pelvatec.account;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.concurrent.CompletionStage;

import n_planning_tool_dtos.AccountDTOs;
import n_planning_tool_dtos.accounts.AccountsDTOs;

import play.libs.Json;
import play.libs.ws.WSClient;
import play.libs.ws.WSResponse;

import util.Configurations;

@Singleton
class AccountsServiceImpl implements AccountsService {
    private final WSClient wsClient;
    /**
     * Read once in the constructor, so later configuration changes are not picked up. The paths
     * below start with '/', so a base URL ending in '/' gives a double slash.
     */
    private final String serviceUrl;

    private final static ObjectMapper om = new ObjectMapper();
    private static final String ACCOUNT_METADATA = "/api/v1/account/metadata";
    private static final String AVAILABLE_FACTORIES_AND_DEPARTMENTS = "/api/v1/factoriesAndDepartments";

    @Inject
    AccountsServiceImpl(WSClient wsClient) {
        this.wsClient = wsClient;
        this.serviceUrl = Configurations.getString("n-planning-tool-service-url");
    }

    /**
     * Converts the body's JSON tree into c without checking the status code, so an error body is
     * converted too. A shape mismatch throws inside thenApply and completes the stage
     * exceptionally.
     */
    private <T>  T parseTo(WSResponse response, Class<T> c) {
        return om.convertValue(response.asJson(), c);
    }

    private <RESPONSE>CompletionStage<RESPONSE> getAndParse(String path, Class<RESPONSE> c) {
        return wsClient.url(serviceUrl + path).get().thenApply(response -> parseTo(response,c));
    }

    private <REQUEST, RESPONSE> CompletionStage<RESPONSE> postAndParse(REQUEST request, String path, Class<RESPONSE> c) {
        return wsClient.url(serviceUrl + path).post(Json.toJson(request)).thenApply(response -> parseTo(response,c));
    }

    /**
     * Relies on AccountId.toString(); for example, an id that prints as 42 gives
     * /api/v1/account/metadata/42.
     */
    private String getAccountMetadataURL(AccountDTOs.AccountId accountId){
        return ACCOUNT_METADATA + "/" + accountId;
    }

    @Override
    public CompletionStage<AccountsDTOs.AvailableFactoryAndDepartmentsDTO> getAvailableFactoriesAndDepartmentsInfo() {
        return getAndParse(AVAILABLE_FACTORIES_AND_DEPARTMENTS, AccountsDTOs.AvailableFactoryAndDepartmentsDTO.class);
    }

    @Override
    public CompletionStage<AccountDTOs.AccountMetaDataDTO> getAccountMetaData(AccountDTOs.AccountId accountId) {
        return getAndParse(getAccountMetadataURL(accountId), AccountDTOs.AccountMetaDataDTO.class);
    }

}
